/*
 * Describes a table as a name plus an ordered column list and builds its create, drop and upgrade
 * statements, relying on MColumnInfo for each column's text. The upgrade compares this (new)
 * definition with an older one by column name. Removed columns are dropped, added columns are
 * added, and columns present in both are handled by a static upgrade mode shared by every
 * instance. Errors are caught and printed, and the builders then return null or the statements
 * gathered so far.
 */
package com.valbelio.mitch.db;

import com.valbelio.mitch.MTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 表信息
public class MTableInfo {
    /**
     * Values for sUpgradeMode. CHANGE emits a change-column statement for each matching column
     * that differs, and TRUNK drops and re-adds only the columns that differ.
     */
    public static final int C_UPGRADE_MODE_CHANGE = 1;
    public static final int C_UPGRADE_MODE_TRUNK = 0;
    public static final String C_FLAG_COMMA = ",";

    /**
     * Static, so setUpgradeMode affects getModifySQL on every table at once; it starts as TRUNK.
     */
    private static int sUpgradeMode = C_UPGRADE_MODE_TRUNK;//更新模式

    private String name;//名字
    private List<MColumnInfo> columnInfo;//字段信息

    public MTableInfo() {
        name = null;
        columnInfo = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MColumnInfo> getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(List<MColumnInfo> columnInfo) {
        this.columnInfo = columnInfo;
    }

    /**
     * Joins each named column's definition with a comma and a newline inside Create table name (
     * ... );. Columns with a blank name are skipped. No columns, a null entry, or a column without
     * a type ends the build early. The table name is not checked here; MDBInfo skips unnamed
     * tables before calling.
     */
    public String getCreateSQL() {
        String result = null;

        try {
            if (columnInfo == null || columnInfo.isEmpty()) {
                throw new Exception("no column info");
            }

            for (MColumnInfo b : columnInfo) {
                if (b == null) {
                    throw new Exception("column info invalid");
                }

                String columnName = b.getName();
                if (columnName == null || columnName.isEmpty()) {
                    continue;
                }

                String column_create_sql = b.toString();
                if (column_create_sql == null || column_create_sql.isEmpty()) {
                    throw new Exception(
                            String.format("%s column create sql fail", columnName)
                    );
                }

                if (result == null) {
                    result = column_create_sql;
                    continue;
                }

                result += String.format(
                        " %s \n %s ",
                        C_FLAG_COMMA,
                        column_create_sql
                );
            }

            result = String.format(
                    "Create table %s ( \n %s);",
                    name,
                    result
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Treats this as the new definition and target as the old one. The output first lists drops
     * for columns found only in target, then adds or per-mode updates in this table's column
     * order. A null target gives a single create statement. A null own column list or an empty
     * target column list returns an empty list.
     */
    public List<String> getModifySQL(MTableInfo target) {
        List<String> result = new ArrayList<>();

        try {
            if (target == null) {//如果旧的数据没有值,则表结构可以按新的数据结构来创建
                String create_sql = getCreateSQL();
                if (create_sql != null && !create_sql.isEmpty()) {
                    result.add(create_sql);
                }

                return result;
            }

            if (columnInfo == null) {
                throw new Exception("table column info invalid");
            }

            List<MColumnInfo> targetColumnInfo = target.getColumnInfo();
            if (targetColumnInfo == null || targetColumnInfo.isEmpty()) {
                throw new Exception("tableInfo column info invalid");
            }

            String name = null;
            Map column_info_map = MTool.list2Map(this.columnInfo, "name");//{columnName, MColumnInfo}
            Map target_column_info_map = MTool.list2Map(targetColumnInfo, "name");//{columnName, MColumnInfo}
            MColumnInfo columnInfo = null;

            for (MColumnInfo b : targetColumnInfo) {
                if (b == null) {
                    continue;
                }

                name = b.getName();
                if (name == null || name.isEmpty()) {
                    continue;
                }

                columnInfo = (MColumnInfo) column_info_map.get(name);
                if (columnInfo == null) {
                    // Built here with a trailing semicolon from the name alone, unlike
                    // MColumnInfo.getDeleteSQL, which also requires a type.
                    result.add(
                            String.format(
                                    "alter table %s drop column %s; ",
                                    this.name,
                                    name
                            )
                    );
                }
            }

            String modify_sql = null;

            for (MColumnInfo b : this.columnInfo) {
                if (b == null) {
                    continue;
                }

                name = b.getName();
                if (name == null || name.isEmpty()) {
                    continue;
                }

                MColumnInfo targetColumn = (MColumnInfo) target_column_info_map.get(name);
                if (targetColumn == null) {
                    // The column exists only in the new definition, so it is added.
                    modify_sql = b.getCreateSQL(this.name);
                    if (modify_sql != null && !modify_sql.isEmpty()) {
                        result.add(modify_sql);
                    }

                    continue;
                }

                switch (sUpgradeMode) {
                    case C_UPGRADE_MODE_CHANGE:
                        // Returns null for identical columns, so only changed ones produce a
                        // statement.
                        modify_sql = b.getModifySQL(this.name, targetColumn);
                        if (modify_sql != null && !modify_sql.isEmpty()) {
                            result.add(modify_sql);
                        }

                        break;
                    case C_UPGRADE_MODE_TRUNK:
                        // Unchanged columns are skipped. For example, old age INTEGER NULL and new
                        // age INTEGER NOT NULL differ in notnull, so age is dropped using the old
                        // definition and then added again from the new one.
                        if (b.equals(targetColumn)) {
                            continue;
                        }

                        //1:把旧的版本drop掉
                        modify_sql = targetColumn.getDeleteSQL(this.name);
                        if (modify_sql != null && !modify_sql.isEmpty()) {
                            result.add(modify_sql);
                        }

                        //2:再从最新的结构下生成信息
                        modify_sql = b.getCreateSQL(this.name);
                        if (modify_sql != null && !modify_sql.isEmpty()) {
                            result.add(modify_sql);
                        }

                        break;
                    // Any other mode value emits nothing for columns present in both versions.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getDeleteSQL() {
        String result = null;

        try {
            if (name == null || name.isEmpty()) {
                throw new Exception("name info invalid");
            }

            result = String.format(" drop table %s ;", name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String toString() {
        return MTool.toString(this);
    }

    public static int getUpgradeMode() {
        return sUpgradeMode;
    }

    public static void setUpgradeMode(int upgradeMode) {
        MTableInfo.sUpgradeMode = upgradeMode;
    }
}
