/*
 * Describes one table column (name, type, not-null flag, default value, primary-key flag and extra
 * constraint text) and turns it into SQL text: a column definition for a create-table statement
 * through toString, and add, change or drop statements against a named table. Each builder first
 * checks that name and type are non-empty. When a check fails it prints the stack trace and
 * returns null, except toString, which returns an empty string. equals compares two descriptions
 * so a caller can tell whether a column changed.
 */
package com.valbelio.mitch.db;

// 字段信息
public class MColumnInfo {
    public static final String C_STRING_VALUE_NOT_NULL = "NOT NULL";// not null
    public static final String C_STRING_VALUE_PRIMARY_KEY = "PRIMARY KEY";// PRIMARY KEY
    public static final String C_STRING_VALUE_AUTO_INCREMENT = "AUTOINCREMENT";// AUTOINCREMENT
    public static final String C_STRING_VALUE_DEFAULT = "DEFAULT";// DEFAULT

    /**
     * notnull is compared with this value and pk with the next one; 0 or any other number produces
     * NULL and no primary-key text.
     */
    public static final int C_INT_VALUE_NOT_NULL = 1;
    public static final int C_INT_VALUE_PRIMARY_KEY = 1;
    public static final String C_STRING_VALUE_NULL = "NULL";// null

    private String name;// 表内字段名，index: 1
    private String type;// 类型，index: 2
    private int notnull;// 是否为非空：0-null(可以为空)|1-not null(不可以为空)，index: 3
    /**
     * Emitted as DEFAULT 'value' only when non-empty, and always wrapped in single quotes whatever
     * the column type.
     */
    private String dflt_value;// 默认值，index: 4
    private int pk;// 是否为主键1：是，0否，index: 5
    /**
     * Appended as given after the default, so it must already be valid SQL text; MIndexInfo also
     * appends it after the column name in an index.
     */
    private String other;// 其它值：primary key autoincrement 或 unique等

    public MColumnInfo() {
        name = null;
        type = null;
        notnull = 0;
        dflt_value = null;
        pk = 0;
        other = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNotnull() {
        return notnull;
    }

    public void setNotnull(int notnull) {
        this.notnull = notnull;
    }

    public String getDflt_value() {
        return dflt_value;
    }

    public void setDflt_value(String dflt_value) {
        this.dflt_value = dflt_value;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * The order is name, type, null-ness, key, default and then other. For example, table user,
     * name age, type INTEGER, notnull 1, pk 0 and default 0 give alter table user add column age
     * INTEGER NOT NULL, followed by DEFAULT '0'. Returns null when table_name, name or type is
     * null or empty.
     */
    public String getCreateSQL(String table_name) {
        String result = null;

        try {
            if (table_name == null || table_name.isEmpty()) {
                throw new Exception("param is invalid");
            }

            if (name == null || name.isEmpty()) {
                throw new Exception("name info invalid");
            }

            if (type == null || type.isEmpty()) {
                throw new Exception("type info invalid");
            }

            result = String.format(
                    "alter table %s add column %s %s %s %s ",
                    table_name,
                    name,
                    type,
                    notnull == C_INT_VALUE_NOT_NULL ? C_STRING_VALUE_NOT_NULL : C_STRING_VALUE_NULL,
                    pk == C_INT_VALUE_PRIMARY_KEY ? C_STRING_VALUE_PRIMARY_KEY : ""
            );

            // The default is appended separately, so an empty default adds no DEFAULT keyword at
            // all.
            if (dflt_value != null && !dflt_value.isEmpty()) {
                result += String.format(
                        " %s '%s' ",
                        C_STRING_VALUE_DEFAULT,
                        dflt_value
                );
            }

            if (other != null && !other.isEmpty()) {
                result += String.format(" %s ", other);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a change-column statement that names the column twice, as old and new name, and
     * redefines it only from this object's fields. target decides only whether a statement is
     * needed at all. Returns null when this equals target or when table_name, name or type is
     * empty, and MTableInfo then adds nothing.
     */
    public String getModifySQL(String table_name, MColumnInfo target) {
        String result = null;

        try {
            if (table_name == null || table_name.isEmpty()) {
                throw new Exception("param is invalid");
            }

            if (name == null || name.isEmpty()) {
                throw new Exception("name info invalid");
            }

            if (type == null || type.isEmpty()) {
                throw new Exception("type info invalid");
            }

            if(this.equals(target)){
                throw new Exception("this equals param columnInfo");
            }

            result = String.format(
                    "alter table %s change column %s %s %s %s %s ",
                    table_name,
                    name,
                    name,
                    type,
                    notnull == C_INT_VALUE_NOT_NULL ? MColumnInfo.C_STRING_VALUE_NOT_NULL : C_STRING_VALUE_NULL,
                    pk == C_INT_VALUE_PRIMARY_KEY ? MColumnInfo.C_STRING_VALUE_PRIMARY_KEY : ""
            );

            if (dflt_value != null && !dflt_value.isEmpty()) {
                result += String.format(
                        " %s '%s' ",
                        C_STRING_VALUE_DEFAULT,
                        dflt_value
                );
            }

            if (other != null && !other.isEmpty()) {
                result += String.format(" %s ", other);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only the name appears in the statement, but type must still be set or the result is null.
     */
    public String getDeleteSQL(String table_name) {
        String result = null;

        try {
            if (table_name == null || table_name.isEmpty()) {
                throw new Exception("param is invalid");
            }

            if (name == null || name.isEmpty()) {
                throw new Exception("name info invalid");
            }

            if (type == null || type.isEmpty()) {
                throw new Exception("type info invalid");
            }

            result = String.format(
                    "alter table %s drop column %s  ",
                    table_name,
                    name
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True only when both name and type are non-empty; otherwise it prints a stack trace and
     * returns false.
     */
    public boolean isValid() {
        boolean result = false;

        try {
            if (name == null || name.isEmpty()) {
                throw new Exception("name field valid");
            }

            if (type == null || type.isEmpty()) {
                throw new Exception("type field valid");
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns false for null. It then checks pk and notnull exactly, and name, type and default
     * ignoring case. The other text is not compared, so two columns that differ only in other
     * count as equal.
     */
    public boolean equals(MColumnInfo o) {
        boolean result = false;

        try {
            if (o == null) {
                throw new Exception("param o invalid");
            }

            if (pk != o.pk) {
                throw new Exception("pk field not equal");
            }

            if (notnull != o.notnull) {
                throw new Exception("notnull field not equal");
            }

            // A non-empty name must match o's name ignoring case, so INTEGER and integer would
            // match. A null or empty name matches only a null or empty one. Type and default
            // follow the same pattern.
            if (name != null && !name.isEmpty()) {
                if (!name.equalsIgnoreCase(o.name)) {
                    throw new Exception("name field not equal");
                }
            } else if (o.name != null && !o.name.isEmpty()) {
                throw new Exception("name field not equal");
            }

            if (type != null && !type.isEmpty()) {
                if (!type.equalsIgnoreCase(o.type)) {
                    throw new Exception("type field not equal");
                }
            } else if (o.type != null && !o.type.isEmpty()) {
                throw new Exception("type field not equal");
            }

            if (dflt_value != null && !dflt_value.isEmpty()) {
                if (!dflt_value.equalsIgnoreCase(o.dflt_value)) {
                    throw new Exception("dflt_value field not equal");
                }
            } else if (o.dflt_value != null && !o.dflt_value.isEmpty()) {
                throw new Exception("dflt_value field not equal");
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Gives just the column definition used inside create table, such as age INTEGER NOT NULL with
     * any DEFAULT and other appended. MTableInfo.getCreateSQL treats the empty-string result for a
     * missing name or type as a failure.
     */
    @Override
    public String toString() {
        String result = "";

        try {
            if (name == null || name.isEmpty()) {
                throw new Exception("name info invalid");
            }

            if (type == null || type.isEmpty()) {
                throw new Exception("type info invalid");
            }

            result = String.format(
                    " %s %s %s %s ",
                    name,
                    type,
                    notnull == C_INT_VALUE_NOT_NULL ? C_STRING_VALUE_NOT_NULL : C_STRING_VALUE_NULL,
                    pk == C_INT_VALUE_PRIMARY_KEY ? C_STRING_VALUE_PRIMARY_KEY : ""
            );

            if (dflt_value != null && !dflt_value.isEmpty()) {
                result += String.format(
                        " %s '%s' ",
                        C_STRING_VALUE_DEFAULT,
                        dflt_value
                );
            }

            if (other != null && !other.isEmpty()) {
                result += String.format(" %s ", other);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
