/*
 * Shows a phone number in a dialog with cancel and call buttons. create stores the number in the
 * arguments, onCreate reads it back and sets a no-title style, and onCreateView inflates the
 * layout and wires both buttons to the CallPhoneListener.
 */
package com.libs.baselibs.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.baselibs.R;

public class CallPhoneDialogFragment extends DialogFragment {

	public static String TAG = "CallPhoneDialog";
	private static String KEY_PHONE = "phone";
	/**
	 * Not kept in the arguments, so it has to be set on each instance.
	 */
	CallPhoneListener listener;
	private String phone;

	public static CallPhoneDialogFragment create(String phone) {
		CallPhoneDialogFragment dialog = new CallPhoneDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_PHONE, phone);
		dialog.setArguments(bundle);

		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set before the dialog is created, which is why it is done in onCreate.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.into_DialogStyle);
		// Needs arguments, which create always sets.
		phone = getArguments().getString(KEY_PHONE);
	}

	public void setListener(CallPhoneListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_call_phone, container, false);
		TextView textView = (TextView) view.findViewById(R.id.tv_dialog_call_phone);
		textView.setText(phone);
		view.findViewById(R.id.dia_number_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		view.findViewById(R.id.dia_number_dialog_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialing only happens when a listener is set. ACTION_DIAL opens the dialer with
				// the number filled in but places no call, and onCall is reported afterwards.
				if (listener != null) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel://" + phone));
					startActivity(intent);
					listener.onCall(phone);
				}
			}
		});
		return view;
	}

	public interface CallPhoneListener {
		void onCancel();

		void onCall(String phone);
	}
}
