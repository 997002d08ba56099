/*
 * Shows a frameless dialog whose content is a waiting layout with a caller-given background and an
 * animated image. The animation is set as the image's background in the constructor, then started
 * in show and stopped in dismiss. While the dialog is showing, focus changes restart or stop it.
 */
package com.valbelio.mitch.ui.waiting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valbelio.mitch.camera.R;

public class MWaitingDialog extends Dialog
{
	/**
	 * Set only between show and dismiss; while it is null, onWindowFocusChanged leaves the
	 * animation alone.
	 */
	private AnimationDrawable m_animWaiting = null;

	private ImageView mAnimationImageView = null;

	public MWaitingDialog(Context context, AnimationDrawable waitingAnimationDrawable,Drawable backgroundDrawable)
	{
		super(context, R.style.NoFrameDialog);
		
		View viewWaiting = getLayoutInflater().inflate(R.layout.layout_waiting, (ViewGroup) null);
		
		RelativeLayout viewRootLayout = (RelativeLayout)viewWaiting.findViewById(R.id.layout);
		viewRootLayout.setBackground(backgroundDrawable);
		
		mAnimationImageView = ((ImageView) viewWaiting.findViewById(R.id.imageView_waiting));
		mAnimationImageView.setBackground(waitingAnimationDrawable);
		
		setContentView(viewWaiting);
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		
		if (null != m_animWaiting)
		{
			m_animWaiting.stop();
			m_animWaiting = null;
		}
	}

	@Override
	public void show()
	{
		super.show();

		// The cast relies on the constructor having set an AnimationDrawable as the image's
		// background.
		m_animWaiting = (AnimationDrawable) mAnimationImageView.getBackground();

		m_animWaiting.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		if (null != m_animWaiting)
		{
			if (hasFocus)
			{
				// Stopping first makes start begin the animation again even if the drawable still
				// counts itself as running.
				m_animWaiting.stop();
				m_animWaiting.start();
			}
			else
			{
				m_animWaiting.stop();
			}
		}
	}
}
