/*
 * ImageButton that shows one background drawable per integer state, using two parallel arrays
 * where the drawable at index i belongs to the state at index i. init installs the arrays and
 * picks the starting state; setState switches by linear search, and getState reports the last
 * state applied.
 */
package com.valbelio.mitch.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MStateButton extends ImageButton {

    protected int[] m_arrayState = null;
    protected int[] m_arrayDrawable = null;
    /**
     * Stays -1 until a state is applied, and keeps its previous value when setState fails.
     */
    protected int m_iCurrentState = -1;

    public MStateButton(Context context) {
        super(context);
    }

    public MStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false and clears both arrays if either is null, their lengths differ, or the initial
     * state is not listed; the arrays are kept by reference.
     */
    public boolean init(int[] stateArray, int[] drawableArray, int iCurrentState) {
        boolean rel = true;

        try {
            if (stateArray == null) {
                throw new Exception("1");
            }
            if (drawableArray == null) {
                throw new Exception("2");
            }
            // 每个状态对应一个图片
            if (stateArray.length != drawableArray.length) {
                throw new Exception("3");
            }

            m_arrayState = stateArray;
            m_arrayDrawable = drawableArray;

            // 初始化当前状态
            if (!setState(iCurrentState)) {
                throw new Exception("4");
            }

        } catch (Exception e) {
            rel = false;
            m_arrayState = null;
            m_arrayDrawable = null;
            e.printStackTrace();
        }

        return rel;
    }

    /**
     * 切换到指定状态，并设置该状态对应的背景图
     *
     * @return 找到该状态时为true
     */
    public boolean setState(int iCurrentState) {
        // Returns false without touching the background when not initialised or when the state is
        // not listed.
        boolean rel = false;
        try {

            if (m_arrayState == null) {
                throw new Exception("1");
            }

            if (m_arrayDrawable == null) {
                throw new Exception("2");
            }

            boolean bFind = false;
            // The first match wins, so with states {1, 2, 1} state 1 always shows the drawable at
            // index 0.
            for (int i = 0; i < m_arrayState.length; i++) {
                if (m_arrayState[i] == iCurrentState) {
                    setBackgroundResource(m_arrayDrawable[i]);
                    m_iCurrentState = iCurrentState;
                    bFind = true;
                    break;
                }
            }

            if (!bFind) {
                throw new Exception("3");
            }

            rel = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rel;
    }

    /**
     * 获取当前状态值
     */
    public int getState() {
        return m_iCurrentState;
    }
}
