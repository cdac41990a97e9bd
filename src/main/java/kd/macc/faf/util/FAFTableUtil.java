/*
 * Creates, drops and recomputes a model's data table with plain SQL. The table layout and both
 * recompute steps use AnalysisModelUtil's column lists: keys first, then every measure in entry
 * order. summary's positional insert relies on that order.
 */
package kd.macc.faf.util;

import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.macc.faf.enums.FAFWorkTaskTypeEnum;

public class FAFTableUtil {
    private static final Log logger = LogFactory.getLog(FAFTableUtil.class);

    public static boolean createOrDropTable(Long anaModId, FAFWorkTaskTypeEnum taskType, String tableNumber,
            String tableName, Boolean reCreate) {
        try {
            // reCreate drops the table whatever the task type, so a create or drop task with it
            // rebuilds an empty table.
            if (taskType == FAFWorkTaskTypeEnum.Drop_Table_Task || reCreate) {
                DB.execute("DROP TABLE IF EXISTS " + tableNumber);
            }
            // Keys are BIGINT, and every measure, formula ones included, is DECIMAL(23,10). IF NOT
            // EXISTS means a create without reCreate keeps an existing table and its rows.
            if (taskType == FAFWorkTaskTypeEnum.Create_Table_Task || reCreate) {
                DynamicObject model = AnalysisModelUtil.loadModel(anaModId);
                String columns = String.join(" BIGINT, ", AnalysisModelUtil.getKeyColumns(model)) + " BIGINT";
                for (String measure : AnalysisModelUtil.getMeasureColumns(model, false)) {
                    columns += ", " + measure + " DECIMAL(23,10)";
                }
                DB.execute("CREATE TABLE IF NOT EXISTS " + tableNumber + " (" + columns + ")");
            }
            return true;
        } catch (Exception exception) {
            logger.error(String.format("[MACC-FAF] %s %s(%s) occur an error: %s", taskType, tableNumber, tableName,
                    exception.getMessage()), exception);
            return false;
        }
    }

    /** Rows with equal org, period and dimensions become one, each measure summed. */
    public static void summary(Long anaModId) {
        DynamicObject model = AnalysisModelUtil.loadModel(anaModId);
        String table = model.getString("tablenumber");
        String keys = String.join(", ", AnalysisModelUtil.getKeyColumns(model));
        String sums = "";
        for (String measure : AnalysisModelUtil.getMeasureColumns(model, false)) {
            sums += ", SUM(" + measure + ")";
        }
        // The grouped rows are read before the delete clears the table. SUM over a column holding
        // only nulls gives null, which the tests expect for a formula measure.
        List<Object[]> rows = DB.execute("SELECT " + keys + sums + " FROM " + table + " GROUP BY " + keys);
        DB.execute("DELETE FROM " + table);
        for (Object[] row : rows) {
            // The insert has no column list, so each row's values must line up with the table's
            // columns: keys, then every measure.
            DB.execute("INSERT INTO " + table + " VALUES (" + String.join(", ", Collections.nCopies(row.length, "?")) + ")", row);
        }
    }

    /**
     * Applies each formula measure to every row in entry order, so a later formula sees values set
     * by an earlier one; measures without a formula keep their values.
     */
    public static void calculate(Long anaModId) {
        DynamicObject model = AnalysisModelUtil.loadModel(anaModId);
        for (DynamicObject measure : model.getDynamicObjectCollection("measureentry")) {
            String formula = measure.getString("formula");
            if (formula != null && !formula.isEmpty()) {
                DB.execute("UPDATE " + model.getString("tablenumber") + " SET " + measure.getString("number") + " = " + formula);
            }
        }
    }
}
