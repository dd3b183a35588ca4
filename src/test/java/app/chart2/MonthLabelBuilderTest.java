package app.chart2;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** The day labels of a month's chart: one per day of that month of that year. */
public class MonthLabelBuilderTest {

    @Test
    public void labelsEveryDayOfTheMonthAsked() {
        List<String> january = MonthLabelBuilder.INSTANCE.buildDayLabels(0, 2024);
        assertEquals(31, january.size());
        assertEquals("1 JAN", january.get(0));
        assertEquals("31 JAN", january.get(30));
        List<String> february = MonthLabelBuilder.INSTANCE.buildDayLabels(1, 2023);
        assertEquals(28, february.size());
        assertEquals("28 FEB", february.get(27));
    }
}
