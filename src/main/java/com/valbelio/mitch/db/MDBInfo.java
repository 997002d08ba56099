/*
 * Holds a whole schema as lists of tables and indexes and turns it into lists of SQL statements: a
 * full create script, a full drop script, or an upgrade script from an older schema to this one.
 * The upgrade treats this object as the new schema and its argument as the old one. It matches
 * tables and indexes by name and hands the per-table and per-index work to MTableInfo and
 * MIndexInfo. The create script puts tables before indexes, and the drop script puts indexes
 * before tables. The version number is carried along, but no SQL builder here reads it.
 */
package com.valbelio.mitch.db;

import com.valbelio.mitch.MTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 数据库简约结构信息
public class MDBInfo {
    private int version;
    private List<MTableInfo> tableInfo;
    private List<MIndexInfo> indexInfo;

    public MDBInfo() {
        version = 1;
        tableInfo = null;
        indexInfo = null;
    }

    public List<MTableInfo> getTableInfo() {
        return tableInfo;
    }

    public void setTableInfo(List<MTableInfo> tableInfo) {
        this.tableInfo = tableInfo;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<MIndexInfo> getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(List<MIndexInfo> indexInfo) {
        this.indexInfo = indexInfo;
    }

    /**
     * Collects one create statement per named table and then one per named index, in list order,
     * skipping entries with a blank name. A null entry, or a table or index whose statement cannot
     * be built, makes the whole result null, so callers must check for null.
     */
    public List<String> getCreateSQL() {
        List<String> result = new ArrayList();

        try {
            if (tableInfo != null && !tableInfo.isEmpty()) {
                for (MTableInfo b : tableInfo) {
                    if (b == null) {
                        throw new Exception("table info invalid");
                    }

                    String name = b.getName();
                    if (name == null || name.isEmpty()) {
                        continue;
                    }

                    String table_create_sql = b.getCreateSQL();
                    if (table_create_sql == null || table_create_sql.isEmpty()) {
                        throw new Exception(
                                String.format("%s table build create sql fail", name)
                        );
                    }

                    result.add(table_create_sql);
                }
            }

            if (indexInfo != null && !indexInfo.isEmpty()) {
                for (MIndexInfo b : indexInfo) {
                    if (b == null) {
                        throw new Exception("index info invalid");
                    }

                    String name = b.getName();
                    if (name == null || name.isEmpty()) {
                        continue;
                    }

                    String index_create_sql = b.getCreateSQL();
                    if (index_create_sql == null || index_create_sql.isEmpty()) {
                        throw new Exception(
                                String.format("%s index build create sql fail", name)
                        );
                    }

                    result.add(index_create_sql);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Throws away the statements gathered so far, so a half-built script is never
            // returned.
            result = null;
        }

        return result;
    }

    //以它当current,缺省当作参数值,生成update sql
    public List<String> getModifySQL(MDBInfo target) {
        List<String> result = null;

        try {
            if (target == null) {
                result = getCreateSQL();
                return result;
            }

            result = new ArrayList();

            List<MTableInfo> table_info_list = null;
            List<MIndexInfo> index_info_list = null;
            List<String> item = null;

            // When the new schema has no tables but the old one does, every old table is
            // dropped.
            if (this.tableInfo == null) {
                table_info_list = target.getTableInfo();
                if (table_info_list != null && !table_info_list.isEmpty()) {
                    for (MTableInfo b : table_info_list) {
                        if (b == null) {
                            continue;
                        }

                        String delete_sql = b.getDeleteSQL();
                        if (delete_sql != null && !delete_sql.isEmpty()) {
                            result.add(delete_sql);
                        }
                    }
                }
            } else {
                table_info_list = target.getTableInfo();
                if (table_info_list != null && !table_info_list.isEmpty()) {
                    String name = null;
                    // The lookups below fetch entries from these maps by table name to find names
                    // missing from the other side.
                    Map table_info_map = MTool.list2Map(this.tableInfo, "name");//{tableName, MTalbeInfo}
                    Map target_table_info_map = MTool.list2Map(table_info_list, "name");//{tableName, MTalbeInfo}
                    MTableInfo tableInfo = null;

                    for (MTableInfo b : table_info_list) {
                        if (b == null) {
                            continue;
                        }

                        name = b.getName();
                        if (name == null || name.isEmpty()) {
                            continue;
                        }

                        // A table that exists only in the old schema is dropped, and its statement
                        // comes before any create or change for the new tables.
                        tableInfo = (MTableInfo) table_info_map.get(name);
                        if (tableInfo == null) {
                            String delete_sql = b.getDeleteSQL();
                            if (delete_sql != null && !delete_sql.isEmpty()) {
                                result.add(delete_sql);
                            }
                        }
                    }

                    for (MTableInfo b : this.tableInfo) {
                        if (b == null) {
                            continue;
                        }

                        name = b.getName();
                        if (name == null || name.isEmpty()) {
                            continue;
                        }

                        MTableInfo targetTableInfo = (MTableInfo) target_table_info_map.get(name);
                        if (targetTableInfo == null) {
                            String create_sql = b.getCreateSQL();
                            if (create_sql != null && !create_sql.isEmpty()) {
                                result.add(create_sql);
                            }
                        } else {
                            // Column-level differences for a table found in both schemas; a null
                            // or empty list adds nothing.
                            item = b.getModifySQL(targetTableInfo);
                            if (item != null && !item.isEmpty()) {
                                result.addAll(item);
                            }
                        }
                    }
                } else {
                    // When there is no old table list, every new table is created; indexes are
                    // handled in the index section below.
                    for (MTableInfo b : this.tableInfo) {
                        if (b == null) {
                            continue;
                        }

                        String name = b.getName();
                        if (name == null || name.isEmpty()) {
                            continue;
                        }

                        String create_sql = b.getCreateSQL();
                        if (create_sql != null && !create_sql.isEmpty()) {
                            result.add(create_sql);
                        }
                    }
                }
            }

            // With no index list on the new side, every old index is dropped. Each add(0) pushes
            // to the front, so old indexes [a, b] end up as drop index b, then drop index a, at
            // the very start of the script.
            if (this.indexInfo == null) {
                index_info_list = target.getIndexInfo();
                if (index_info_list != null && !index_info_list.isEmpty()) {
                    for (MIndexInfo b : index_info_list) {
                        if (b == null) {
                            continue;
                        }

                        // Put first: dropping a table above drops its indexes too, so a later
                        // drop index would fail.
                        String delete_sql = b.getDeleteSQL();
                        if (delete_sql != null && !delete_sql.isEmpty()) {
                            result.add(0, delete_sql);
                        }
                    }
                }
            } else {
                index_info_list = target.getIndexInfo();
                if (index_info_list != null && !index_info_list.isEmpty()) {
                    String name = null;
                    Map index_info_map = MTool.list2Map(this.indexInfo, "name");//{indexName, MIndexInfo}
                    Map target_index_info_map = MTool.list2Map(index_info_list, "name");//{indexName, MIndexInfo}
                    MIndexInfo indexInfo = null;

                    for (MIndexInfo b : index_info_list) {
                        if (b == null) {
                            continue;
                        }

                        name = b.getName();
                        if (name == null || name.isEmpty()) {
                            continue;
                        }

                        indexInfo = (MIndexInfo) index_info_map.get(name);
                        if (indexInfo == null) {
                            // Here an index missing from the new schema is dropped after all table
                            // statements, unlike the branch above.
                            String delete_sql = b.getDeleteSQL();
                            if (delete_sql != null && !delete_sql.isEmpty()) {
                                result.add(delete_sql);
                            }
                        }
                    }

                    for (MIndexInfo b : this.indexInfo) {
                        if (b == null) {
                            continue;
                        }

                        name = b.getName();
                        if (name == null || name.isEmpty()) {
                            continue;
                        }

                        MIndexInfo targetIndexInfo = (MIndexInfo) target_index_info_map.get(name);
                        if (targetIndexInfo == null) {
                            String create_sql = b.getCreateSQL();
                            if (create_sql != null && !create_sql.isEmpty()) {
                                result.add(create_sql);
                            }
                        } else {
                            // A null or empty list from the index comparison adds nothing.
                            item = b.getModifySQL(targetIndexInfo);
                            if (item != null && !item.isEmpty()) {
                                result.addAll(item);
                            }
                        }
                    }
                } else {
                    // No old indexes to compare against, so every named new index is created.
                    for (MIndexInfo b : this.indexInfo) {
                        if (b == null) {
                            continue;
                        }

                        String name = b.getName();
                        if (name == null || name.isEmpty()) {
                            continue;
                        }

                        String create_sql = b.getCreateSQL();
                        if (create_sql != null && !create_sql.isEmpty()) {
                            result.add(create_sql);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Skips null entries and statements that could not be built. result is never reassigned, so
     * the return is a possibly empty list and never null.
     */
    public List<String> getDeleteSQL() {
        List<String> result = new ArrayList();

        try {
            if (indexInfo != null) {
                for (MIndexInfo b : indexInfo) {
                    if (b == null) {
                        continue;
                    }

                    String sql = b.getDeleteSQL();
                    if (sql == null || sql.isEmpty()) {
                        continue;
                    }

                    result.add(sql);
                }
            }

            if (tableInfo != null) {
                for (MTableInfo b : tableInfo) {
                    if (b == null) {
                        continue;
                    }

                    String sql = b.getDeleteSQL();
                    if (sql == null || sql.isEmpty()) {
                        continue;
                    }

                    result.add(sql);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String toString() {
        return MTool.toString(this);
    }
}
