package com.hjq.http.model;

/** Replacement for the HTTP library the app was written against (com.hjq.http, served by no registry): how a request's fields are sent in the body. */
public enum BodyType {

    /** Form fields, or multipart when a field holds a file. */
    FORM,

    /** One JSON object holding the fields. */
    JSON
}
