package com.valbelio.mitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MToolTest {
    public static class Item {
        private String feedname;
        private double amount;

        public String getFeedname() { return feedname; }
        public void setFeedname(String feedname) { this.feedname = feedname; }
        public double getAmount() { return amount; }
        public void setAmount(double amount) { this.amount = amount; }
    }

    public static class Record {
        private int id;
        private long date;
        private boolean checked;
        private String remark;
        private List<Item> items;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public long getDate() { return date; }
        public void setDate(long date) { this.date = date; }
        public boolean getChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public List<Item> getItems() { return items; }
        public void setItems(List<Item> items) { this.items = items; }
    }

    @Test
    public void jsonToObjectAndBack() throws Exception {
        String json = "{\"id\":7,\"date\":1700000000000,\"checked\":true,\"remark\":\"ok\",\"other\":1,"
                + "\"items\":[{\"feedname\":\"A\",\"amount\":2.5},{\"feedname\":\"B\",\"amount\":4}]}";
        MResult<Record> result = MTool.JsonString2Object(json, Record.class);
        assertTrue(result.getResult());
        Record record = result.getData();
        assertEquals(7, record.getId());
        assertEquals(1700000000000L, record.getDate());
        assertTrue(record.getChecked());
        assertEquals(2, record.getItems().size());
        assertEquals("B", record.getItems().get(1).getFeedname());
        assertEquals(4.0, record.getItems().get(1).getAmount(), 0);

        JSONObject back = MTool.Object2Json(record, new String[]{"remark"}).getData();
        assertEquals(7, back.getInt("id"));
        assertEquals(1700000000000L, back.getLong("date"));
        assertFalse(back.has("remark"));
        assertEquals(2.5, back.getJSONArray("items").getJSONObject(0).getDouble("amount"), 0);
    }

    @Test
    public void badJsonIsAFailedResult() {
        MResult<Record> result = MTool.JsonString2Object("{\"id\":", Record.class);
        assertFalse(result.getResult());
    }
}
