/*
 * Feedback screen with a text box capped at 200 characters and a live count of the characters
 * left. A TextWatcher trims over-long input after each edit and refreshes the counter. The back
 * icon closes the screen, and the send label either warns about empty input or shows a
 * confirmation, opens SettingActivity and closes this one.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jalrozo.android.gametools.shouhuan.utils.ToastUtils;

import evridor.game.android.gametools.R;

//意见反馈界面
public class FeedBackActivity extends Activity {

	private EditText mEditText = null;// 内容输入框
	private TextView mTextView = null;// 剩余输入的字数
	/**
	 * Bounds both the trimming loop and the counter, which shows MAX_COUNT minus the current
	 * length.
	 */
	private static final int MAX_COUNT = 200;// 字数限制个数

	// 定义一个ImageView控件（左上角的向左）
	private ImageView imageView1;
	// 定义一个TextView控件（发送）
	private TextView textView1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_setting_feedback);

		initialize();
		iniEventListeners();

		// The watcher is attached before the first count so later edits keep the counter current,
		// and the cursor is moved to the end of any existing text.
		mEditText.addTextChangedListener(mTextWatcher);
		mEditText.setSelection(mEditText.length());
		setLeftCount();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		private int editStart;// 起始位置
		private int editEnd;// 结束位置

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			editStart = mEditText.getSelectionStart();
			editEnd = mEditText.getSelectionEnd();
			// The watcher detaches itself while it edits s, since each delete would otherwise call
			// afterTextChanged again from inside this loop; it is attached again afterwards.
			mEditText.removeTextChangedListener(mTextWatcher);

			// 当输入字符个数超过限制时截取
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);// 删除多余输入字
				editStart--;
				editEnd--;
			}
			mEditText.setSelection(editStart);
			
			
			mEditText.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}
	};

	private void initialize() {
		imageView1 = (ImageView)this.findViewById(R.id.second_finish);
		
		mEditText = (EditText) this.findViewById(R.id.editView2);
		mTextView = (TextView) this.findViewById(R.id.textView3);
		textView1 =(TextView) this.findViewById(R.id.textView1);
	}

	private void iniEventListeners() {
//ImageView控件的点击事件监听
		imageView1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				FeedBackActivity.this.finish();

				
			}
		});
		textView1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Empty input only raises a toast and keeps the screen open; any non-empty text is
				// treated as sendable.
				if(mEditText.getText().toString().length()<=0){
					ToastUtils.showShort(FeedBackActivity.this,   R.string.setting_feedback_setting_null);
				}else{
				ToastUtils.showShort(FeedBackActivity.this,   R.string.setting_feedback_setting_OK);
				Intent intent = new Intent(FeedBackActivity.this, SettingActivity.class);
				startActivity(intent);
				 FeedBackActivity.this.finish();
			
				}
			
			}
		});
	}
	/*
	 * 返回
	 * 每个汉字算1个字符
     */
	private long calculateLength(CharSequence c) {
		// Both branches add 1, so every character counts once and the result equals the string's
		// length; the double and Math.round do not change that value.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 1;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}
	
	private void setLeftCount() {
		
		mTextView.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	/*
	 * 获取已经输入的字数
     */
	private long getInputCount() {
		return calculateLength(mEditText.getText().toString());
	}
}
