package com.syriro.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * 带有邮箱域名提示的EditText，
 * 当你输入1@g时，会提示1@gmail.com，焦点改变时以提示语补全文本
 */
public class EditTextPrompt extends EditText {
	
    /**
    *带有提示的EditText
    * @param context Context
    * @param attrs AttributeSet
    */
	public EditTextPrompt(Context context, AttributeSet attrs) {
		// Both constructors run init(), so every instance gets the text watcher, the focus
		// listener and the hint paint.
		super(context, attrs);
		init();
	}

    /**
     * 带有提示的EditText
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle int
     */
	public EditTextPrompt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

    /** 邮箱域名集合 */
    private static final String[] EMAIL_DOMAINS = {"gmail.com", "yahoo.com",
            "msn.com", "hotmail.com", "163.com", "126.com", "sina.com",
            "sohu.com", "tom.com", "163.net", "qq.com", "aol.com", "263.net",
            "live.com", "ask.com", "0355.net", "3721.net", "yeah.net",
            "sogou.com", "citiz.com", "21cn.com", "aim.com", "mail.com",
            "walla.com", "chinaren.com", "56.com", "hongkong.com", "hknet.com",
            "netvigator.com"};

    /** 提示语*/
    private String hint = null;

    /** Paint - 提示语的paint*/
	private Paint hintPaint;

    /** Rect - 提示区域*/
	private Rect hintBounds;

    /** FocusChangeListener - 焦点改变时的监听*/
	private FocusChangeListener focusChangeListener;

    /** 文本改变时的监听*/
	private TextChangeListener textChangeListener;

    /** boolean - 是否有焦点*/
	private boolean hasFocus = false;

    /** boolean - 下一次文本改变时是否跳过提示语的计算*/
	private boolean suppressHint = false;

    /**
     * 初始化
     */
	private void init() {
		// This watcher computes the hint and then forwards all three callbacks to
		// textChangeListener. Callers register through setTextWatcherWrapperListener.
		addTextChangedListener(new TextWatcher() {
			
            /**
             * 文本输入完成
             * @param s Editable
             */
			@Override
			public void afterTextChanged(Editable s) {
				// The flag set by setTextFirst skips the hint for exactly one change and is reset
				// right here. The hint of the old text is dropped.
				if (!suppressHint) {
                    // 如果提示语没被禁用
					String editText = s.toString();

					if (TextUtils.isEmpty(editText)) {
						// 文本为空，取消提示语
                        hint = null;
					} else {
						// 提起@符号的位置
						int index = editText.indexOf("@");
						// Only the first '@' counts, and it needs at least one character before
						// it. "@gm" therefore gives no hint.
						if (index > 0) {
							// "@" has been entered

							// 前缀：@符号前的文本。
							String prefix = editText.substring(0, index);

							// 后缀：@符号后的文本。
							String postfix;

							// 如果@符号不是最后一位
							if (index + 1 != editText.length()) {
								// 那么跳过@符号，并将余下的文本赋给后缀
								postfix = editText.substring(index + 1);
							} else {
								// no text after "@",
								// so postfix is empty.
								postfix = null;
							}

							boolean found = false;
							if (!TextUtils.isEmpty(postfix)) {
								for (int i = 0; i < EMAIL_DOMAINS.length; i++) {
									// 如果有域名以后缀开头则跳出域名循环
									if (EMAIL_DOMAINS[i].startsWith(postfix)) {
										// found a prefix match,
										hint = prefix + "@" + EMAIL_DOMAINS[i];
										found = true;
										break;
									}
								}

								if (!found) {
									// no prefix match, so no hint.
                                    hint = null;
								}
							} else {
								// no text after the '@', so no hint,
								// wait for the user to
								// continue typing...
                                hint = null;
							}
						} else {
							// no text before an '@', so no hint.
                            hint = null;
						}
					}
				} else {
					// reset the flag so that later changes compute the hint again.
                    suppressHint = false;
                    hint = null;
				}

                {
                    // 如果TextChanged监听不为空
                    if(textChangeListener != null) {
                        // The outer listener is notified after the hint work, including on the
                        // suppressed change.
                        textChangeListener.onAfterChange(s);
                    }
                }
			}

            /**
             * 文本改变前
             * @param s CharSequence
             * @param start int
             * @param count int
             * @param after int
             */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
                //如果TextChanged监听不为空
                if(textChangeListener != null) {
                    textChangeListener.onBeforeChange(s, start, count, after);
                }
			}

            /**
             * 文本改变中
             * @param s CharSequence
             * @param start int
             * @param before int
             * @param count int
             */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
                //如果TextChanged监听不为空
                if(textChangeListener != null) {
                    textChangeListener.onTextChange(s, start, before, count);
                }
			}
		});

		// A View holds one focus listener, so calling setOnFocusChangeListener from outside would
		// replace this one. Use setOnFocusChangeListenerWrapper instead.
		setOnFocusChangeListener(new OnFocusChangeListener() {

            /**
             * 视图失去、获取焦点
             * @param v View
             * @param hasFocus boolean
             */
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Stored so onDraw shows the hint only while focused.
				EditTextPrompt.this.hasFocus = hasFocus;
				if (hint != null) {
					// has hint, complete the text.
					setText(hint);
				}
                {
                    // 如果焦点改变的监听不为空
                    if(focusChangeListener != null) {
                        // Called after completion, so the outer listener sees the completed text.
                        focusChangeListener.onFocusChanged(v, hasFocus);
                    }
                }
			}
		});

		Paint shadowPaint = new Paint();
		shadowPaint.setStyle(Paint.Style.STROKE);
		shadowPaint.setColor(0x80ffffff);

		Paint outlinePaint = new Paint();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(0xffffffff);

		Typeface typeface;
        typeface = Typeface.createFromAsset(getContext().getAssets(),"watermark/font/01_fangzheng_lanting_xianhei.ttf");

		// Copies the view's own paint so the hint has the same text size as the typed text, and
		// differs only in color and font.
		hintPaint = new Paint(getPaint());
		hintPaint.setColor(0xffcccccc);
		hintPaint.setTypeface(typeface);

		hintBounds = new Rect();

	}

    /**
     * 重绘
     * @param canvas Canvas
     */
	protected void onDraw(Canvas canvas) {

        // 前景
		if (!TextUtils.isEmpty(hint) && hasFocus) {
			final Rect bounds = hintBounds;
			// The hint is drawn at the start of the first line and on the text baseline.
			// super.onDraw runs afterwards, so the typed characters overlay the hint's identical
			// prefix and only the remaining suggestion shows in gray.
			getLineBounds(0, bounds);
			canvas.drawText(hint, bounds.left, getBaseline(), hintPaint);

		}

		super.onDraw(canvas);
	}

    /**
     * 设置焦点改变的监听
     * @param focusChangeListener FocusChangeListener
     */
	public void setOnFocusChangeListenerWrapper(
			FocusChangeListener focusChangeListener) {
		this.focusChangeListener = focusChangeListener;
	}

    /**
     * 设置文本，且本次不计算提示语
     * @param text CharSequence
     */
	public void setTextFirst(CharSequence text) {
		// Set before setText so the watcher sees it during this very change.
		suppressHint = true;
		setText(text);
	}

    /**
     * 设置文本改变监听
     * @param textChangeListener TextChangeListener
     */
	public void setTextWatcherWrapperListener(TextChangeListener textChangeListener) {
		this.textChangeListener = textChangeListener;
	}

    public interface FocusChangeListener {
        /**
         * @param v View
         * @param hasFocus boolean
         */
        public void onFocusChanged(View v, boolean hasFocus);
    }

    public interface TextChangeListener {
        /**
         * @param s Editable
         */
        public void onAfterChange(Editable s);
        /**
         * @param s CharSequence
         * @param start int
         * @param count int
         * @param after int
         */
        public void onBeforeChange(CharSequence s, int start, int count, int after);
        /**
         * @param s CharSequence
         * @param start int
         * @param before int
         * @param count int
         */
        public void onTextChange(CharSequence s, int start, int before, int count);
    }
}
