/*
 * Limits the text of one EditText to a money amount as the user types. It cuts extra decimals,
 * puts a 0 in front of a leading ".", and keeps only the first 0 when another digit follows it.
 * Each fix calls setText and moves the cursor to the end.
 */
package com.valbelio.zhogmanager.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyTextWatcher implements TextWatcher {

	private EditText editText;
	private int digits = 2;

	public MoneyTextWatcher(EditText editText) {
		super();
		this.editText = editText;
	}

	/**
	 * Sets how many digits may follow "." (default 2) and returns this for chaining.
	 */
	public MoneyTextWatcher setDigits(int d) {
		digits = d;
		return this;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 删除“.”后面超过digits位后的数据
		if (s.toString().contains(".")
				&& s.length() - 1 - s.toString().indexOf(".") > digits) {
			// Example with 2 digits: "12.345" has 3 digits after the dot at index 2, so it is cut
			// to subSequence(0, 5), giving "12.34".
			s = s.toString()
					.subSequence(0, s.toString().indexOf(".") + digits + 1);
			editText.setText(s);
			editText.setSelection(s.length());
		}
		// 如果"."在起始位置,则起始位置自动补0
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			editText.setText(s);
			editText.setSelection(2);
		}

		// 如果起始位置为0并且第二位跟的不是"."则只保留第一位的0
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			String s_0 = s.toString().substring(1, 2);
			if (!s_0.equals(".")) {
				editText.setText(s.subSequence(0, 1));
				editText.setSelection(1);
				return;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
