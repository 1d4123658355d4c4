/*
 * Supplies one lazily created shared ChartData whose getData returns a new list of twenty random
 * integers from 0 to 99.
 */
package com.hjq.usedcar.widget.phonecode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 生成数据
 *
 */
public class ChartData
{
    private static ChartData chartData;

    public static ChartData getInstance() {
        if (chartData == null)
            chartData = new ChartData();
        return chartData;
    }

    public List<Integer> getData()
    {
        List<Integer> list = new ArrayList<>();
        // Seeding from System.nanoTime gives a different sequence on each call.
        Random random =  new Random(System.nanoTime());
        for(int i= 0;i <20;i++)
            list.add(random.nextInt(100));
        return list;
    }
}
