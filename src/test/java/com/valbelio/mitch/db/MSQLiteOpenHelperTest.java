package com.valbelio.mitch.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.valbelio.mitch.MResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MSQLiteOpenHelperTest {
    public static class Pig {
        private int recordID;
        private String name;
        private long weight;

        public int getRecordID() { return recordID; }
        public void setRecordID(int recordID) { this.recordID = recordID; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public long getWeight() { return weight; }
        public void setWeight(long weight) { this.weight = weight; }
    }

    private static final String CONFIG = "{\"version\":1,\"tableInfo\":[{\"name\":\"TablePig\",\"columnInfo\":["
            + "{\"name\":\"recordID\",\"type\":\"INTEGER\",\"pk\":1,\"other\":\"AUTOINCREMENT\"},"
            + "{\"name\":\"name\",\"type\":\"TEXT\",\"notnull\":1},"
            + "{\"name\":\"weight\",\"type\":\"INTEGER\"}]}]}";

    private static Pig pig(String name, long weight) {
        Pig p = new Pig();
        p.setName(name);
        p.setWeight(weight);
        return p;
    }

    @Test
    public void tableFromConfigTakesObjectsAndGivesThemBack() throws Exception {
        MSQLiteOpenHelper helper = new MSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "pig.db", null, 1, CONFIG, null);
        SQLiteDatabase db = helper.getWritableDatabase();

        MResult<Long> insert = MSQLiteOpenHelper.InsertTableByObject(db, "TablePig",
                Arrays.asList(pig("a", 90), pig("b", 110)), new String[]{"recordID"});
        assertTrue(insert.getResult());

        Pig changed = pig("b", 120);
        assertTrue(MSQLiteOpenHelper.UpdateTableByObject(db, "TablePig", changed,
                new String[]{"name"}, new String[]{"recordID"}).getResult());

        List<Pig> pigs = MSQLiteOpenHelper.SelectTable2Object(db,
                "select * from TablePig order by recordID", null, Pig.class).getData();
        assertEquals(2, pigs.size());
        assertEquals("a", pigs.get(0).getName());
        assertEquals(90, pigs.get(0).getWeight());
        assertEquals(2, pigs.get(1).getRecordID());
        assertEquals(120, pigs.get(1).getWeight());
    }

    @Test
    public void badSqlAndMissingTableComeBackAsFailedResults() throws Exception {
        SQLiteDatabase db = new MSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "empty.db", null, 1, CONFIG, null)
                .getWritableDatabase();
        MResult<List<Pig>> select = MSQLiteOpenHelper.SelectTable2Object(db, "select * from TableNone", null, Pig.class);
        assertFalse(select.getResult());
        assertFalse(MSQLiteOpenHelper.InsertTableByObject(db, "TableNone", pig("c", 1), null).getResult());
    }

    @Test
    public void aMapSelectGivesATimeInMillisecondsWhole() throws Exception {
        SQLiteDatabase db = new MSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "time.db", null, 1, CONFIG, null)
                .getWritableDatabase();
        String sql = "select 1700000000000 as createdAt, 7 as type, 'a' as name";
        for (Map<String, Class> types : Arrays.<Map<String, Class>>asList(null, Collections.singletonMap("name", (Class) String.class))) {
            Map<String, Object> row = MSQLiteOpenHelper.SelectTable2Map(db, sql, null, types).getData().get(0);
            assertEquals(1700000000000L, row.get("createdAt"));
            assertEquals(7, row.get("type"));   // callers cast such columns to Integer
        }
    }
}
