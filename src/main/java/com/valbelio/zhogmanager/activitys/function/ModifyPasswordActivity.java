/*
 * Lets the user change their password. The submit button runs execute(), which reads and trims
 * three fields and checks them on the UI thread. If they pass, it shows a waiting dialog and hands
 * the strings to ASyncTaskInner. That task calls MBusinessManager.ChangePasswd in the background
 * with the current user's account. onPostExecute then hides the dialog, shows a success or failure
 * toast and closes the screen either way. A failed check shows its toast and throws, and the catch
 * at the end of execute swallows the exception, so the screen stays open for another try.
 */
package com.valbelio.zhogmanager.activitys.function;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.MBusinessManager;

/**
 * 功 能： 修改密码 
 */
public class ModifyPasswordActivity extends BaseActivity {

private ImageButton mFinish=null;
	
	private EditText mPasswdOld=null;
	
	private EditText mPasswdNew=null;
	
	private EditText mConfirmPassword=null;
	
	private Button mModifySubmit=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_modify_password);
		
		mFinish=(ImageButton)findViewById(R.id.imageButton_left);
		mPasswdOld=(EditText)findViewById(R.id.edit_PasswdOld);
		mPasswdNew=(EditText)findViewById(R.id.edit_PasswdNew);
		mConfirmPassword=(EditText)findViewById(R.id.edit_Confirm_Password);
		mModifySubmit=(Button)findViewById(R.id.button_modify_passwd_submit);

		mFinish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mModifySubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				execute();
			}
		});
	}

	/**
	 * Checks run in this order: old empty, new empty, confirm empty, new differs from confirm, new
	 * equals old. Only the first failure is reported. For example, old "a", new "b", confirm "c"
	 * stops at the mismatch check before the dialog or task starts.
	 */
	public void execute(){
		try {
			// Trimming means a field of only spaces counts as empty, and " abc" matches "abc" in
			// the comparisons below.
			String strPasswdOld=mPasswdOld.getText().toString().trim();
			String strPasswdNew=mPasswdNew.getText().toString().trim();
			String strConfirmPasswd=mConfirmPassword.getText().toString().trim();
			
			if (strPasswdOld==null||strPasswdOld.isEmpty()) {
				Toast.makeText(ModifyPasswordActivity.this,getString(R.string.change_password_message_current_input), Toast.LENGTH_SHORT).show();
				throw new Exception("param strPasswdOld is null");
			}
			
			if (strPasswdNew==null||strPasswdNew.isEmpty()) {
				Toast.makeText(ModifyPasswordActivity.this,getString(R.string.change_password_message_new_input), Toast.LENGTH_SHORT).show();
				throw new Exception("param strPasswdNew is null");
			}
			
			if (strConfirmPasswd==null||strConfirmPasswd.isEmpty()) {
				Toast.makeText(ModifyPasswordActivity.this,getString(R.string.change_password_message_verify_input), Toast.LENGTH_SHORT).show();
				throw new Exception("param strConfirmPasswd is null");
			}
			
			if (!strPasswdNew.equals(strConfirmPasswd)) {
				Toast.makeText(ModifyPasswordActivity.this,getString(R.string.change_password_message_new_verify_error), Toast.LENGTH_SHORT).show();
				throw new Exception("param strPasswdNew is invalid");
			}
			
			// 新密码不能与旧密码相同
			if (strPasswdOld.equals(strPasswdNew)) {
				Toast.makeText(ModifyPasswordActivity.this,"新密码不能与旧密码相同!",Toast.LENGTH_SHORT).show();
				throw new Exception("param strPasswdNew is invalid");
			}

			// The dialog is hidden only in ASyncTaskInner.onPostExecute.
			showWaitingDialog(false);
			// The argument order old, new, confirm must match the params indices 0, 1 and 2 read
			// in doInBackground.
			new ASyncTaskInner().execute(strPasswdOld,strPasswdNew,strConfirmPasswd);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class ASyncTaskInner extends AsyncTask<String, Integer, Boolean>{
		
		@Override
		protected Boolean doInBackground(String... params) {
			// Stays false if a check below fails or ChangePasswd throws, so those cases show the
			// communication-failure toast.
			boolean bResult=false;
			String strPasswdOld=params[0];
			String strPasswdNew=params[1];
			String strConfirmPasswd=params[2];
			
			try {
				if (strPasswdOld==null||strPasswdOld.isEmpty()) {
					throw new Exception("param strPasswdOld is invalid");
				}
				
				if (strPasswdNew==null||strPasswdNew.isEmpty()) {
					throw new Exception("param strPasswdNew is invalid");
				}
				
				if (strConfirmPasswd==null||strConfirmPasswd.isEmpty()) {
					throw new Exception("param strConfirmPasswd is invalid");
				}
				
				bResult=MBusinessManager.getInstance().ChangePasswd(MBusinessManager.getInstance().GetUserInfo().getAccount(), strPasswdOld, strPasswdNew);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return bResult;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			hideWaitingDialog();
			
			if(result==null||!result) {
				Toast.makeText(ModifyPasswordActivity.this, getString(R.string.change_password_Communication_failure), Toast.LENGTH_SHORT).show();
				
			}else {
				Toast.makeText(ModifyPasswordActivity.this, getString(R.string.change_password_Successful_modification), Toast.LENGTH_SHORT).show();
			}
			// Runs on both success and failure, so after a failed change the user must reopen this
			// screen to retry.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mFinish=null;
		mPasswdOld=null;
		mPasswdNew=null;
		mConfirmPassword=null;
		mModifySubmit=null;
	}


}
