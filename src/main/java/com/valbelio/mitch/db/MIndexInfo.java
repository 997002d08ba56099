/*
 * Describes a named index on one table through its list of columns and builds create-index and
 * drop-index statements from it. Each column contributes its name and, when set, its other text.
 * The builders print the stack trace and return null when required fields are missing.
 */
package com.valbelio.mitch.db;

import com.valbelio.mitch.MTool;

import java.util.List;

//索引信息
public class MIndexInfo {
    public static final String C_FLAG_COMMA = ",";

    private String name;
    private String tableName;
    private List<MColumnInfo> columnInfo;

    public MIndexInfo() {
        columnInfo = null;
        name = null;
        tableName = null;
    }

    public List<MColumnInfo> getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(List<MColumnInfo> columnInfo) {
        this.columnInfo = columnInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Needs a name, a table name and at least one column, and a null column entry makes the result
     * null. Columns are joined by a comma and a newline. For example, idx_u on table user with
     * columns name and age, where age has other set to DESC, gives create index idx_u on user(
     * name , age DESC );.
     */
    public String getCreateSQL() {
        String result = null;

        try {
            if (name == null || name.isEmpty()) {
                throw new Exception("name info invalid");
            }

            if (tableName == null || tableName.isEmpty()) {
                throw new Exception("table name info invalid");
            }

            if (columnInfo == null || columnInfo.isEmpty()) {
                throw new Exception("column info invalid");
            }

            String columns = null;

            for (MColumnInfo b : columnInfo) {
                if (b == null) {
                    throw new Exception("column info invalid");
                }

                String columnName = b.getName();
                if (columnName == null || columnName.isEmpty()) {
                    continue;
                }

                String other = b.getOther();
                if (other != null && !other.isEmpty()) {
                    columnName = String.format(" %s %s ", columnName, other);
                } else {
                    columnName = String.format(" %s ", columnName);
                }

                if (columns == null) {
                    columns = columnName;
                    continue;
                }

                columns += String.format(" %s \n %s ", C_FLAG_COMMA, columnName);
            }

            result = String.format(" create index %s on %s( \n %s ); ", name, tableName, columns);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Needs only the index name, since the statement does not name the table.
     */
    public String getDeleteSQL() {
        String result = null;

        try {
            if (name == null || name.isEmpty()) {
                throw new Exception("name info invalid");
            }

            result = String.format(" drop index %s ;", name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String toString() {
        return MTool.toString(this);
    }

    public List<String> getModifySQL(MIndexInfo targetIndexInfo) {
        return null;
    }
}
