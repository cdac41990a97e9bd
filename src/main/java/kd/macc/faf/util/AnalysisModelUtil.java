/*
 * Loads an analysis model and derives the column lists that table creation, fetching and summary
 * all share.
 */
package kd.macc.faf.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class AnalysisModelUtil {

    public static String buildEntityNumber(String tableNumber) {
        // For example, "T_Profit" becomes "t_profit".
        return tableNumber.toLowerCase();
    }

    public static DynamicObject loadModel(Long modelId) {
        return BusinessDataServiceHelper.loadSingleFromCache(modelId, "pa_analysismodel");
    }

    public static List<String> getKeyColumns(DynamicObject model) {
        // Every data table starts with the org and period keys, then the dimension numbers in
        // entry order.
        List<String> columns = new ArrayList<>(Arrays.asList("forgid", "fperiodid"));
        for (DynamicObject dimension : model.getDynamicObjectCollection("dimensionentry")) {
            columns.add(dimension.getString("number"));
        }
        return columns;
    }

    /** The measure columns; fetchedOnly keeps those without a formula. */
    public static List<String> getMeasureColumns(DynamicObject model, boolean fetchedOnly) {
        List<String> columns = new ArrayList<>();
        for (DynamicObject measure : model.getDynamicObjectCollection("measureentry")) {
            String formula = measure.getString("formula");
            // A null or empty formula counts as fetched. With fetchedOnly, the Example model
            // yields frevenue and fcost but not fprofit.
            if (!fetchedOnly || formula == null || formula.isEmpty()) {
                columns.add(measure.getString("number"));
            }
        }
        return columns;
    }
}
