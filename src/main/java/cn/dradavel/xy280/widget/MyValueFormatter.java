/*
 * Extends YearXAxisFormatter with a suffix field for chart value labels.
 */
package cn.dradavel.xy280.widget;

/*
 * Description: 曲线的tag后缀
*/
public class MyValueFormatter extends YearXAxisFormatter {
    private String suffix;
}
