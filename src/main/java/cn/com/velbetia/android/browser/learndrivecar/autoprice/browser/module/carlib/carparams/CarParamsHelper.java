/*
 * Turns car parameter data from the API into ordered maps from group name to a list of Row
 * objects, where each Row is one parameter name with one value per car model. parseParams merges
 * every model: the first model that has a group creates its rows from alternating name and value
 * entries, and later models append their values to those rows by position. It then flags rows
 * whose values are not all equal and can add an empty trailing value to each row.
 * parseSingleCarModelParams builds the same shape for one model, with no merging and no flags.
 * parseDifferentParams takes the output of parseParams and keeps only the flagged rows.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarParams;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型参配的辅助类
 */

public class CarParamsHelper {

    /**
     * 车型参配数据结构
     */
    public static class Row {
        /**
         * Parameter name, taken from an even-index entry of the first model's group detail list.
         */
        String rowName;
        /**
         * One value per model, in the order the models appear in the detail array, plus the empty
         * string when parseParams is called with addEmptyList.
         */
        ArrayList<String> dataList;
        /**
         * Set only by parseParams, when two neighbouring values in dataList differ.
         */
        boolean isDifferent;

        public boolean isDifferent() {
            return isDifferent;
        }

        public void setDifferent(boolean different) {
            isDifferent = different;
        }

        public String getRowName() {
            return rowName;
        }

        public void setRowName(String rowName) {
            this.rowName = rowName;
        }

        public ArrayList<String> getDataList() {
            return dataList;
        }

        public void setDataList(ArrayList<String> dataList) {
            this.dataList = dataList;
        }

        @Override
        public boolean equals(Object o) {
            // Two rows are equal when their names match, whatever their values.
            return rowName.equals(((Row) o).rowName);
        }

        @Override
        public String toString() {
            // Renders the name followed by each value, separated by single spaces.
            StringBuffer sb = new StringBuffer(rowName);
            for (String itemString : dataList) {
                sb.append(" ").append(itemString);
            }
            return sb.toString();
        }
    }

    /**
     * 增量式算法，将接口数据解析到HashMap中
     *
     * @param addEmptyList          是否在最后为每行的数据列表追加一个空字段
     */
    public static LinkedHashMap<String, List<Row>> parseParams(CarParams carParams, boolean addEmptyList) {
        // LinkedHashMap keeps groups in the order they are first seen. Example: model one gives
        // group detail ["Length","4500","Width","1800"] and model two gives
        // ["Length","4600","Width","1800"], which yields Length [4500, 4600] and Width [1800,
        // 1800].
        LinkedHashMap<String, List<Row>> params = new LinkedHashMap<>();  // 临时参配的变量
        // 遍历车型
        for (int i = 0; i < carParams.getDetailArray().size(); i++) {
            CarParams.CarModelParams carModelParams = carParams.getDetailArray().get(i);
            ArrayList<CarParams.CarParamsItem> carParamsItemList = carModelParams.getDetail();
            // 遍历所有组
            for (CarParams.CarParamsItem carParamsItem : carParamsItemList) {
                String groupName = carParamsItem.getGroupName();
                ArrayList<String> groupDetail = carParamsItem.getGroupDetail();
                List<Row> rows;
                if (params.containsKey(groupName)) {
                    rows = params.get(groupName);
                    Row tempRow = new Row();
                    // Later models are matched to rows by position only (j / 2), and the names at
                    // even indexes are not compared. With detail ["Length","4600"], j = 0 selects
                    // row 0 and j = 1 appends "4600" to it.
                    for (int j = 0; j < groupDetail.size(); j++) {
                        if (j % 2 == 0) {
                            // 更新tempRow
                            if (j / 2 < rows.size()) {
                                tempRow = rows.get(j/2);
                            } else {
                                LogUtil.e("jy", "\u89e3\u6790\u53c2\u914d\u6570\u636e\u9519\u8bef\uff0c\u68c0\u67e5\u63a5\u53e3\u6570\u636e\u662f\u5426\u6709\u8bef");
                            }
                        } else {
                            // 且往tempRow中添加
                            tempRow.getDataList().add(groupDetail.get(j));
                        }
                    }
                } else {  // 是第一次添加某组
                    rows = new ArrayList<>();
                    String tempName = "";
                    // An odd-length list ends on a name with no value, and that name adds no row.
                    for (int j = 0; j < groupDetail.size(); j++) {
                        if (j % 2 == 0) {
                            tempName = groupDetail.get(j);
                        } else {  // 紧接着将row添加到rows中
                            Row row = new Row();
                            row.setRowName(tempName);
                            ArrayList<String> dataList = new ArrayList<>();
                            dataList.add(groupDetail.get(j));
                            row.setDataList(dataList);
                            rows.add(row);
                        }
                    }
                }
                // Stores the group the first time it is seen. Later models have already appended
                // to the stored list in place.
                if (!params.containsKey(groupName)) {
                    params.put(groupName, rows);
                }
            }
        }
        // The difference check runs after every model is read, once every value for each row is
        // present.
        for (List<Row> rows : params.values()) {
            for (Row tempRow : rows) {
                // Each value is compared with the one before it, so any single mismatch flags the
                // row. For Length [4500, 4600], the values 4500 and 4600 differ and the row is
                // flagged; Width [1800, 1800] is not. A row with only one value is never flagged.
                for (int k = 1; k < tempRow.getDataList().size(); k++) {  // 遍历一次，判断数值是否不同
                    if (!tempRow.getDataList().get(k - 1).equals(tempRow.getDataList().get(k))) {
                        tempRow.setDifferent(true);
                    }
                }
                // Runs after the comparison, so the extra empty value never affects the flag.
                if (addEmptyList) {
                    tempRow.getDataList().add("");
                }
            }
        }
        return params;
    }

    /**
     * 单一车型的参数转化
     */
    public static LinkedHashMap<String, List<Row>> parseSingleCarModelParams(CarParams.CarModelParams carModelParams) {
        LinkedHashMap<String, List<Row>> params = new LinkedHashMap<>();  // 临时参配的变量
        // Each group produces fresh rows holding this model's single value, and isDifferent is
        // left false.
        ArrayList<CarParams.CarParamsItem> carParamsItemList = carModelParams.getDetail();
        // 遍历所有组
        for (CarParams.CarParamsItem carParamsItem : carParamsItemList) {
            String groupName = carParamsItem.getGroupName();
            ArrayList<String> groupDetail = carParamsItem.getGroupDetail();
            List<Row> rows = new ArrayList<>();
            String tempName = "";
            for (int j = 0; j < groupDetail.size(); j++) {
                if (j % 2 == 0) {
                    tempName = groupDetail.get(j);
                } else {  // 紧接着将row添加到rows中
                    Row row = new Row();
                    row.setRowName(tempName);
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(groupDetail.get(j));
                    row.setDataList(dataList);
                    rows.add(row);
                }
            }
            // If one model lists the same group name twice, the first occurrence is kept and later
            // ones are dropped.
            if (!params.containsKey(groupName)) {
                params.put(groupName, rows);
            }
        }
        return params;
    }

    /**
     * 从完整数据中得到有差异的字段
     */
    public static LinkedHashMap<String, List<Row>> parseDifferentParams(LinkedHashMap<String, List<Row>> allData) {
        // The result shares the same Row objects as allData, so changing a row here also changes
        // it in allData.
        LinkedHashMap<String, List<Row>> allParams = new LinkedHashMap<>();
        Iterator<Map.Entry<String, List<Row>>> iterator = allData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Row>> entry = iterator.next();
            List<Row> rows = entry.getValue();
            List<Row> newRows = new ArrayList<>();
            for (Row row : rows) {
                if (row.isDifferent) newRows.add(row);
            }
            // A group with no flagged rows is left out entirely, and groups keep their original
            // order.
            if (newRows.size() > 0) allParams.put(entry.getKey(), newRows);
        }
        return allParams;
    }

}
