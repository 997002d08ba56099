/*
 * Holds the display settings and current value for one TextLatout row and hands them back through
 * the TextLatout.IConfig getters. Callers fill it with setters before the layout reads it: a
 * title, a string value, an Option tag, a list of Options, an icon code and size, focus, enabled
 * state, text size, and a callback or Runnable. The date overloads of setView turn epoch
 * milliseconds into formatted text stored as the value and keep the raw millis in the long tag, so
 * GetValue and GetLTag stay in step. Apart from GetLTag, which unboxes the stored Long, every
 * getter returns its field as stored.
 */
package com.valbelio.zhogmanager.util;

import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;

import java.util.Calendar;
import java.util.List;

public class MConfigText implements TextLatout.IConfig {

    public MConfigText(){

    }
    /**
     * Icon codes; GetImage returns whichever value was set, C_IMAGE_NONE until setImageID is
     * called. These are instance fields, so they are reached through an object.
     */
    public final int C_IMAGE_NONE = 0;
    public final int C_IMAGE_DATE = 1;
    public final int C_IMAGE_DOWN = 2;
    public final int C_IMAGE_RIGHT = 3;
    /**
     * Date formats for setView(int, long): C_DATE_TYPE_TIME_NO writes year-month-day only, and any
     * other value also adds hour and minute.
     */
    public final int C_DATE_TYPE_TIME_NO = 0;//年月日
    public final int C_DATE_TYPE_TIME = 1;//年月日时分
    private String mValue = null;
    private int imageID = C_IMAGE_NONE;
    private int[] imageSize = null;
    private Option mOptionTag = null;
    /**
     * Raw epoch milliseconds of the last date passed to setView, or whatever setmLTag stored; null
     * until either is called.
     */
    private Long mLTag = null;
    private String mTitle = null;
    private boolean mIsMust = true;
    private int mDateType = C_DATE_TYPE_TIME_NO;
    private List<Option> mListData = null;
    private boolean bFocus = false;
    private TextLatout.Callback mCallback = null;
    private Runnable mRunnable = null;
    private float fTextSize = 12;
    private boolean enable = true;

    public void setfTextSize(float fTextSize) {
        this.fTextSize = fTextSize;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmIsMust(boolean mIsMust) {
        this.mIsMust = mIsMust;
    }

    public void setmLTag(Long mLTag) {
        this.mLTag = mLTag;
    }

    public void setmListData(List<Option> mListData) {
        this.mListData = mListData;
    }

    /**
     * Wraps id and name in a new Option, replacing any previous tag.
     */
    public void      setView                  (String id, String name)        {
        try {
            mOptionTag = new Option();
            mOptionTag.setId(id);
            mOptionTag.setName(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void      setView                  (Option pTag)        {
        try {
            this.mOptionTag = pTag;


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void      setView                  (String pValue)        {
        this.mValue = pValue;
    }
    /**
     * Date-only shortcut; the overload assigns mDateType again itself, so setting it here does not
     * change the outcome.
     */
    public void      setView                  (long dateTime)        {
        mDateType = C_DATE_TYPE_TIME_NO;
        setView(C_DATE_TYPE_TIME_NO, dateTime);
    }
    public void      setView                  (int dateType, long dateTime)        {
        try {

            this.mDateType = dateType;
            // Calendar.getInstance uses the device's default time zone, so the same millis can
            // format to a different day or hour on another device.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateTime);

            if(mDateType == C_DATE_TYPE_TIME_NO){
                // Calendar.MONTH counts from zero, hence the +1; the zero-padded fields always
                // give a four-digit year and two-digit month and day.
                mValue = String.format("%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
            } else {
                mValue = String.format("%04d-%02d-%02d %02d:%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            }

            // Stored after formatting, so GetLTag returns the exact millis behind the text in
            // mValue.
            mLTag = dateTime;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    public void      setImageID               (int resID)        {
        this.imageID = resID;
    }
    public void      setImageSize             (int[] size)        {
        this.imageSize = size;
    }
    /**
     * Sets whether the row is focused; a focused date row shows its focused date icon.
     */
    public void      setFocus                 (boolean bfocus)        {
        bFocus = bfocus;
    }
    public void      setCallback              (TextLatout.Callback callback)        {
        this.mCallback = callback;
    }
    public void      setmRunnable             (Runnable mRunnable)        {
        this.mRunnable = mRunnable;
    }

    public void setEnable                    (boolean enable) {
        this.enable = enable;
    }

    @Override
    public int      GetImage                  ()        {
        return imageID;
    }
    @Override
    public float      GetTextSize                  ()        {
        return fTextSize;
    }
    @Override
    public boolean      GetEnable                  ()        {
        return enable;
    }
    @Override
    public int[]      GetImageSize             ()        {
        return imageSize;
    }
    @Override
    public String      GetValue                 ()        {
        return mValue;
    }
    @Override
    public List<Option>      GetListData        ()        {
        return mListData;
    }
    @Override
    public Option      GetOptionTag             ()        {
        Option obj = null;
        try {
            obj = mOptionTag;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }
    @Override
    public long      GetLTag             ()        {
        // Unboxing a null mLTag throws NullPointerException, which is caught, so an unset tag
        // yields 0.
        long o = 0;
        try {
            o = mLTag;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return o;
    }
    @Override
    public String      GetTitle                  ()        {
        return mTitle;
    }
    @Override
    public boolean      GetIsMust                  ()        {
        return mIsMust;
    }
    @Override
    public int      GetDateType                  ()        {
        return mDateType;
    }
    @Override
    public boolean      GetFocus                 ()        {
        return bFocus;
    }
    @Override
    public TextLatout.Callback      GetCallback              ()        {
        return mCallback;
    }
    @Override
    public Runnable      GetRunnable              ()        {
        return mRunnable;
    }

}
