/*
 * A form-row widget whose XML children (a marker text, a title text and an optional value text)
 * setConfig reorganises into marker, title and a nested row holding the value text plus an icon.
 * setConfig reads an IConfig and picks one of four modes by its GetImage code: date picking, a
 * drop-down list, a right-arrow action, or plain text. The view tag carries the chosen result: a
 * Long of milliseconds for dates, an Option for list choices, a String in right-arrow mode.
 * mRunnable, mCallback and mListData are shared between the mode setup and the dialogs and menu
 * opened later. setLayout runs on every setConfig call and appends a fresh nested row each time.
 */
package com.valbelio.zhogmanager.custom;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.util.Calendar;
import java.util.List;

/**
 * Implements OnTouchListener, but the onTouch below acts only on views it is registered with as a
 * listener.
 */
public class TextLatout extends LinearLayout implements OnTouchListener {
    /**
     * Kept for building child views, reading display density and opening dialogs and toasts.
     */
    private Context mContext = null;
    private long mDate = 0L;

    public TextLatout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        // LayoutParams sizes are raw pixels here, not dp: height 70 px, margins 100 px on every
        // side.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 70);
        params.setMargins(100, 100, 100, 100);
        this.setLayoutParams(params);
        this.setBackgroundResource(R.drawable.select_background);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Clickable and focusable in touch mode so the focus listeners each mode installs fire
        // when the row is tapped.
        setClickable(true);
        this.setFocusableInTouchMode(true);
    }

    public TextLatout(Context context) {
        // Chains to the three-argument constructor with a null attribute set and defStyle 0.
        this(context, null);
    }

    public TextLatout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Relies on child order: index 0 is the marker text, index 1 the title. Index 2, if present,
     * becomes the value text. getChildAt returns null past the last child, which selects the
     * code-built value text. A ClassCastException from a non-TextView child is caught and printed,
     * leaving later fields unset.
     */
    private void setLayout() {
        try {
            mTextRed = (TextView) this.getChildAt(0);
            mTextTitle = (TextView) this.getChildAt(1);

            TextView mTemp = (TextView) this.getChildAt(2);

            // The XML value text is detached first because a view can have only one parent; adding
            // it to lLayout1 while still attached would throw.
            this.removeView(mTemp);

            final LinearLayout lLayout1 = new LinearLayout(mContext);
            lLayout1.setOrientation(LinearLayout.HORIZONTAL);
            lLayout1.setGravity(Gravity.CENTER_VERTICAL);
            this.addView(lLayout1);

            // With no third child, the value text is built in code: weight 1, at least 100 px
            // wide, 12 sp text. The nested row then fills the remaining height.
            if (mTemp == null) {
                lLayout1.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                        1));
                mTextValue = new TextView(mContext);
                LayoutParams parms = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                        1);
                mTextValue.setLayoutParams(parms);
                mTextValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                mTextValue.setGravity(Gravity.CENTER);
                mTextValue.setMinWidth(100);
                mTextValue.setTextSize(12);
            } else {
                mTextValue = mTemp;
                lLayout1.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        1));
            }

            lLayout1.addView(mTextValue);

            mImage = new ImageView(mContext);
            // A 35 dp square icon; at density 2.0 that is 35*2+0.5 = 70.5, truncated to 70 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp_to_px(35), dp_to_px(35));

            mImage.setLayoutParams(params);
            mImage.setClickable(true);

            lLayout1.addView(mImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only delegates, so children receive touch events exactly as in a plain LinearLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 35 dp at density 1.5 gives
     * 52.5+0.5 = 53 px.
     */
    private int dp_to_px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private ImageView mImage;
    private TextView mTextRed;
    private TextView mTextTitle;
    private TextView mTextValue;

    /**
     * Codes compared with IConfig.GetImage; any other value, 0 included, selects the plain mode
     * without an icon.
     */
    private final int C_IMAGE_DATE = 1;
    private final int C_IMAGE_DOWN = 2;
    private final int C_IMAGE_RIGHT = 3;

    /**
     * A null config throws inside the try and is only printed, leaving the row untouched.
     * setLayout must run before the mode setup because each mode writes to mTextRed, mTextTitle,
     * mTextValue and mImage.
     */
    public void setConfig(IConfig config) {
        try {
            if (config == null)
                throw new Exception("");

            setLayout();

            int bImage = config.GetImage();

            switch (bImage) {
                case C_IMAGE_DATE:
                    setConfigDate(config);
                    break;
                case C_IMAGE_DOWN:
                    setConfigDown(config);
                    break;
                case C_IMAGE_RIGHT:
                    setConfigRight(config);
                    break;
                default:
                    setConfigNo(config);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only equality with 0 is tested, so any nonzero date type also asks for a time after the
     * date.
     */
    public final int C_DATE_TYPE_TIME_NO = 0;// 不用加時間
    public final int C_DATE_TYPE_TIME = 1;// 需要时间

    /**
     * 时间控件 1.Enable 是否可点击；2.Focus 焦点标识(是否显示焦点图标)；3.Value 值；4.TextSize 字体大小 5.Title
     * 显示标题文字；6.DateType 日期类型；7.Runnable 回调函数；8.LTag 存的Long值
     */
    private void setConfigDate(IConfig config) {
        try {
            if (config == null)
                throw new Exception("");

            boolean Must = config.GetIsMust();
            boolean Enable = config.GetEnable();

            String Title = config.GetTitle();
            if (Title != null && !Title.isEmpty())
                mTextTitle.setText(Title);

            mRunnable = config.GetRunnable();

            boolean Focus = config.GetFocus();

            // Until a date is picked, the tag holds the configured long, boxed as a Long, the same
            // type the pickers store.
            long ltag = config.GetLTag();
            setTag(ltag);

            String Value = config.GetValue();
            mTextValue.setText(Value);
            mTextValue.setTextSize(config.GetTextSize());

            // The drawable with the trailing underscore is the unfocused look; Focus starts the
            // icon in the focused look, and the focus listener below swaps between the two.
            if (mImage != null) {
                mImage.setImageResource(R.drawable.ic_static_date_);

                if (Focus) {
                    mImage.setImageResource(R.drawable.ic_static_date);
                }
            }
            final int dateType = config.GetDateType();

            // With Enable, both the row and the icon open a picker. The row's click listener
            // installed further down replaces this one and checks Enable itself, so a disabled row
            // does nothing on tap.
            if (Enable) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A date type of 0 opens the date-only picker; anything else opens date
                        // then time. mRunnable is read at click time, so a later assignment to it
                        // changes what runs.
                        if (dateType == C_DATE_TYPE_TIME_NO) {
                            showDatePickDlgNoTime(mRunnable);
                        } else {
                            showDatePickDlg(mRunnable);
                        }
                    }
                });

                if (mImage != null) {
                    mImage.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dateType == C_DATE_TYPE_TIME_NO) {
                                showDatePickDlgNoTime(mRunnable);
                            } else {
                                showDatePickDlg(mRunnable);
                            }

                        }
                    });
                }
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Enable) {
                        if (dateType == C_DATE_TYPE_TIME_NO) {
                            showDatePickDlgNoTime(mRunnable);
                        } else {
                            showDatePickDlg(mRunnable);
                        }
                    }
                }
            });

            // Replacing the focus listener also drops any swapping a previous mode installed.
            setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mImage != null) {
                            mImage.setImageResource(R.drawable.ic_static_date);
                        }
                    } else {
                        if (mImage != null) {
                            mImage.setImageResource(R.drawable.ic_static_date_);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * mListData feeds the drop-down menu in showClick; mCallback receives each chosen Option.
     */
    private List<Option> mListData = null;
    private Callback mCallback = null;
    private boolean mOnceLoad = true;

    /**
     * 下拉图标
     *
     * @param config
     *            1.Must 必须项标识；2.Callback 回调函数(接收内容)；3.Focus 焦点标识(是否显示焦点图标)
     *            4.Value 值；5.TextSize 字体大小；6.Option 选择的值；7.ListData 数据list
     */
    private void setConfigDown(IConfig config) {
        try {
            if (config == null)
                throw new Exception("");

            boolean Must = config.GetIsMust();

            // INVISIBLE rather than GONE keeps the marker's space, so titles stay aligned across
            // rows.
            if (Must) {
                mTextRed.setVisibility(View.VISIBLE);
            } else {
                mTextRed.setVisibility(View.INVISIBLE);
            }

            String Title = config.GetTitle();
            if (Title != null && !Title.isEmpty())
                mTextTitle.setText(Title);

            mCallback = config.GetCallback();

            mTextValue.setTextSize(config.GetTextSize());
            // Tapping the value text, the icon or the row all open the same list through
            // showClick.
            mTextValue.setOnClickListener(v -> {
                showClick(mCallback);
            });

            boolean Focus = config.GetFocus();

            // Text priority: the configured Value, else the configured option's name, else the
            // first list item's name. Tag priority: the configured option, else the first list
            // item. E.g. an empty Value, null option and list [A, B] give tag A and text "A".
            String Value = config.GetValue();
            boolean bValue = false;
            if (Value != null && !Value.isEmpty()) {
                mTextValue.setText(Value);
                bValue = true;
            }

            boolean bOption = false;
            Option option = config.GetOptionTag();
            if (option != null) {
                setTag(option);
                bOption = true;

                if (!bValue) {
                    mTextValue.setText(option.getName());
                    bValue = true;
                }
            }

            mListData = config.GetListData();

            if (mListData != null && !mListData.isEmpty()) {
                if (!bOption) {
                    option = mListData.get(0);
                    setTag(option);
                    if (!bValue) {
                        mTextValue.setText(option.getName());
                        bValue = true;
                    }
                }
            }
            // When nothing supplied text, the field is blanked, but the tag keeps whatever it held
            // before.
            if (!bValue) {
                mTextValue.setText("");
            }

            if (mImage != null) {
                mImage.setImageResource(R.drawable.ic_static_down_);

                if (Focus) {
                    mImage.setImageResource(R.drawable.ic_static_down);
                }
                // Reads the mCallback field at click time, so a showClick call with another
                // callback redirects later choices too.
                mImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showClick(mCallback);
                    }
                });
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showClick(mCallback);
                }
            });

            setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mImage != null) {
                            mImage.setImageResource(R.drawable.ic_static_down);
                        }
                    } else {
                        if (mImage != null) {
                            mImage.setImageResource(R.drawable.ic_static_down_);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 右侧图标
     *
     * @param config
     *            1.Title 标题；2.Focus 焦点标识(是否显示焦点图标)；3.Must 必须项标识；4.Value 值；5.TextSize
     *            字体大小；6.Runnable 点击回调函数
     *
     */
    private void setConfigRight(IConfig config) {
        try {
            if (config == null)
                throw new Exception("");

            boolean Must = config.GetIsMust();

            if (Must) {
                mTextRed.setVisibility(View.VISIBLE);
            } else {
                mTextRed.setVisibility(View.INVISIBLE);
            }

            mTextValue.setTextSize(config.GetTextSize());

            String Title = config.GetTitle();
            if (Title != null && !Title.isEmpty())
                mTextTitle.setText(Title);

            mRunnable = config.GetRunnable();

            boolean Focus = config.GetFocus();

            String Value = config.GetValue();
            mTextValue.setText(Value);

            // In this mode the tag is the configured value string itself, not an Option or a Long.
            setTag(Value);

            if (mImage != null) {
                mImage.setImageResource(R.drawable.ic_right);
                // The icon runs the shared mRunnable directly, without any dialog.
                mImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRunnable != null) {
                            mRunnable.run();
                        }
                    }
                });
            }

            // In touch mode the first tap on a focusable-in-touch-mode view only gives it focus.
            // That first focus runs the action, and only then is a click listener installed for
            // later taps. Each focus gain runs the action again and reinstalls the listener.
            setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mRunnable != null) {
                            mRunnable.run();
                        }

                        setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mRunnable != null) {
                                    mRunnable.run();
                                }
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没图标
     *
     * @param config
     *            1.Title 标题；2.Focus 焦点标识(是否显示焦点图标)；3.Must 必须项标识；4.Value 值；5.TextSize
     *            字体大小；6.Option
     */
    private void setConfigNo(IConfig config) {
        try {
            if (config == null)
                throw new Exception("");

            boolean Must = config.GetIsMust();

            if (Must) {
                mTextRed.setVisibility(View.VISIBLE);
            } else {
                mTextRed.setVisibility(View.INVISIBLE);
            }

            String Title = config.GetTitle();
            if (Title != null && !Title.isEmpty())
                mTextTitle.setText(Title);

            // Plain mode: text only, and the icon is hidden with GONE so it takes no space.
            mTextValue.setTextSize(config.GetTextSize());

            boolean Focus = config.GetFocus();

            String Value = config.GetValue();
            if (Value != null && !Value.isEmpty())
                mTextValue.setText(Value);

            // A configured option overrides the Value text with its name and becomes the tag.
            Option option = config.GetOptionTag();
            if (option != null) {
                setTag(option);
                mTextValue.setText(option.getName());
            }

            // With neither a value nor an option, both the text and the tag are cleared, so a
            // reused row shows no stale selection.
            if (option == null && (Value == null || Value.isEmpty())) {
                mTextValue.setText("");
                setTag(null);
            }

            if (mImage != null) {
                mImage.setVisibility(View.GONE);
            }

            // An empty listener replaces any focus handling set by an earlier mode.
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies everything setConfig needs; each mode reads only the getters its setup uses, e.g.
     * GetListData only for the drop-down and GetDateType only for dates.
     */
    public interface IConfig {
        boolean GetFocus();

        String GetTitle();

        boolean GetIsMust();

        String GetValue();

        float GetTextSize();

        Option GetOptionTag();

        List<Option> GetListData();

        int GetImage();

        int GetDateType();

        long GetLTag();// ltag

        Runnable GetRunnable();

        Callback GetCallback();

        boolean GetEnable();

        int[] GetImageSize();
    }

    /**
     * Receives the Option picked from the drop-down menu.
     */
    public interface Callback {
        void callback(Option txt);
    }

    /**
     * Stores the callback in the field the mode listeners read. A null list shows a toast and
     * aborts through a caught exception; an empty list still builds the menu. On a choice, the tag
     * becomes the Option at that position, the value text its name, and then the callback runs.
     */
    public void showClick(final Callback callback) {
        try {
            this.mCallback = callback;
            if (mListData == null) {
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }

            MMenu mMenu = new MMenu();
            mMenu.setData(new MenuDelegate(mContext, mTextValue, mListData,
                    new MenuDelegate.Callback() {
                        @Override
                        public void callback(int position) {
                            Option op = mListData.get(position);
                            setTag(op);
                            mTextValue.setText(op.getName());

                            if (mCallback != null) {
                                mCallback.callback(op);
                            }
                        }
                    }));
            mMenu.showMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the date and right-arrow modes; both pickers overwrite it with their argument.
     */
    private Runnable mRunnable = null;

    /**
     * 时间
     * @param runable
     */
    public void showDatePickDlg(final Runnable runable) {
        // The picker opens on today's date. The bFirst flag lets each dialog listener act on its
        // first delivery only. After a date is chosen, a 24-hour time picker opens at the current
        // hour and minute.
        mRunnable = runable;
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    boolean bFirst = true;

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        if (bFirst) {
                            bFirst = false;

                            Calendar calendar = Calendar.getInstance();
                            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            final int minute = calendar.get(Calendar.MINUTE);

                            TimePickerDialog tpDialog = new TimePickerDialog(
                                    mContext, new TimePickerDialog.OnTimeSetListener() {
                                boolean bFirst = true;

                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                                    if (bFirst) {
                                        bFirst = false;
                                        // monthOfYear is zero-based, so +1 gives the displayed
                                        // month, e.g. 0 shows as "01". Seconds are fixed at 0.
                                        String selectedDate = String.format(
                                                "%04d-%02d-%02d %02d:%02d:%02d",
                                                year, monthOfYear + 1, dayOfMonth,
                                                //时
                                                hourOfDay,
                                                //分
                                                minuteOfHour,
                                                //秒
                                                0);

                                        // This calendar is the one created inside onDateSet. The
                                        // stored millis use the device's default time zone, with
                                        // seconds and milliseconds zeroed.
                                        calendar.set(Calendar.YEAR, year);
                                        calendar.set(Calendar.MONTH, monthOfYear);
                                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);//天
                                        //时
                                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        //分
                                        calendar.set(Calendar.MINUTE, minuteOfHour);
                                        //秒
                                        calendar.set(Calendar.SECOND, 0);
                                        //毫秒
                                        calendar.set(Calendar.MILLISECOND, 0);
                                        Long lTag = calendar.getTimeInMillis();

                                        setTag(lTag);
                                        // The first 16 characters drop the ":00" seconds, e.g.
                                        // hour 9 and minute 5 show as "…09:05".
                                        mTextValue.setText(selectedDate.substring(0, 16));

                                        // The runnable runs after the tag and text are updated, so
                                        // it can read the new tag.
                                        if (runable != null) {
                                            runable.run();
                                        }
                                    }
                                }
                            }, hour, minute, true);
                            tpDialog.show();


                        }

                    }

                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    /**
     * 不带时间
     * @param runable
     */
    public void showDatePickDlgNoTime(final Runnable runable) {
        // Date only: the time fields are zeroed, so the tag is local midnight of the chosen day in
        // milliseconds.
        mRunnable = runable;
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    boolean bFirst = true;

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        if (bFirst) {
                            bFirst = false;
                            final String selectedDate = String
                                    .format("%04d-%02d-%02d %02d:%02d:%02d",
                                            year, monthOfYear + 1, dayOfMonth,
                                            0, 0, 0);

                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.set(Calendar.YEAR, year);
                            calendar2.set(Calendar.MONTH, monthOfYear);
                            calendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);//天
                            //时
                            calendar2.set(Calendar.HOUR_OF_DAY, 0);
                            //分
                            calendar2.set(Calendar.MINUTE, 0);
                            //秒
                            calendar2.set(Calendar.SECOND, 0);
                            //毫秒
                            calendar2.set(Calendar.MILLISECOND, 0);

                            Long lTag = calendar2.getTimeInMillis();

                            setTag(lTag);
                            // The first 10 characters keep just the year-month-day part of the
                            // formatted string.
                            mTextValue.setText(selectedDate.substring(0, 10));

                            if (runable != null) {
                                runable.run();
                            }

                        }
                    }

                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    /**
     * Returning true consumes every touch event on any view this listener is registered with, so
     * that view's own click handling never sees it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

}
