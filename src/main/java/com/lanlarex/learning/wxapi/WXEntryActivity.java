/*
 * Acts as both the share sheet and the entry point for WeChat and QQ results. It reads the share
 * payload and optional title and subject resources from the launching intent, slides the button
 * panel in, and hands taps to the view model's QQ or WeChat share calls. Results come back through
 * onResp, the QQ listener methods, or a later onResume, and these lead to onShareFinish, which
 * posts the chosen channel on the "share_complete" bus topic and closes the screen. A response
 * whose transaction matches WChatManager's is treated as a login reply and posted under
 * "wx_oauth_code" instead.
 */
package com.lanlarex.learning.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.event.WeiXinEvent;
import com.lanlarex.learning.bean.share.IShareProvider;
import com.lanlarex.learning.data.manager.WChatManager;
import com.lanlarex.learning.data.model.ShareModel;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.handler.DelayedRunner;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.BaseActivity;
import com.syriro.core.ui.adapter.SimpleAnimationListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class WXEntryActivity extends BaseActivity<ShareModel>
        implements IWXAPIEventHandler, IUiListener {
    private static final String TAG = "share";
    private IShareProvider mShareProvider;
    @BindView(R.id.share_layout)
    public LinearLayout mLayout;
    @BindView(R.id.share_title)
    public TextView mShareTitle;
    @BindView(R.id.share_subject)
    TextView mShareSubjectTv;
    private int mTitleRes;
    private int mSubjectRes;
    /**
     * Starts as "wechat" and is overwritten in onClick with "qq", "timeline" or "wx"; it is the
     * payload of the share_complete event, so a finish reached without a share tap reports the
     * default.
     */
    private String channel = "wechat";


    public static void launch(Context context, IShareProvider shareProvider) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        // The provider must be Parcelable because parseIntent reads it back with
        // getParcelableExtra under the same "share" key.
        intent.putExtra("share", shareProvider);
        context.startActivity(intent);
    }

    public static void launch(Context context, IShareProvider shareProvider, @StringRes int titleRes) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("share", shareProvider);
        intent.putExtra("title", titleRes);
        context.startActivity(intent);
    }

    public static void launch(Context context, IShareProvider shareProvider, @StringRes int titleRes, @StringRes int subjectRes) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("share", shareProvider);
        intent.putExtra("title", titleRes);
        intent.putExtra("subject", subjectRes);
        context.startActivity(intent);
    }
    /**
     * Set on any button tap, cancel included, and never cleared; once it is true, the next
     * onResume treats returning to this screen as the end of the share.
     */
    private boolean mIsInitialize;
    private void parseIntent(Intent intent) {
        if(intent != null) {
            mShareProvider = intent.getParcelableExtra("share");
            // A missing extra reads as 0, which onCreate takes to mean keep the layout's own title
            // and show an empty subject.
            mTitleRes = intent.getIntExtra("title", 0);
            mSubjectRes = intent.getIntExtra("subject", 0);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        ErrorLogUtils.log(TAG, ResourceUtils.getString(R.string.qq_share_success));
        onShareFinish();
    }

    @OnClick({R.id.share_weixin, R.id.share_timeline, R.id.share_qzone, R.id.cancel})
    public void onClick(View view) {
        mIsInitialize = true;
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.share_qzone:
                // QQ receives this activity as its IUiListener, so the outcome arrives in
                // onComplete, onError or onCancel.
                mViewModel.share2QQ(this, mShareProvider, this);
                channel = "qq";
                break;
            case R.id.share_timeline:
                mViewModel.share2Weixin(SendMessageToWX.Req.WXSceneTimeline, mShareProvider);
                channel = "timeline";
                break;
            case R.id.share_weixin:
                mViewModel.share2Weixin(SendMessageToWX.Req.WXSceneSession, mShareProvider);
                channel = "wx";
                break;
        }
    }

    @Override
    public void onComplete(Object response) {
        ErrorLogUtils.log(TAG, ResourceUtils.getString(R.string.qq_share_success));
        onShareFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        parseIntent(intent);
        // Runs on every creation so that a WeChat response carried in the intent is dispatched to
        // onResp.
        WChatManager.getInstance().handleIntent(intent, this);
        mViewModel.initPlatforms(this);
        if(mTitleRes != 0) {
            mShareTitle.setText(mTitleRes);
        }
        if(mSubjectRes != 0) {
            mShareSubjectTv.setText(mSubjectRes);
        } else {
            mShareSubjectTv.setText("");
        }
        // mHandler is created here and reused by onResume, which relies on onCreate having run
        // first, as the activity lifecycle ensures.
        mHandler = new DelayedRunner();
        // The panel becomes visible only when the slide-in starts, 200 ms after creation;
        // fillAfter holds its end position until onAnimationEnd clears the animation.
        mHandler.postRunnableDelayed(() -> {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.tranlate_y_100_0);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    mLayout.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animation anim) {
                    mLayout.setVisibility(View.VISIBLE);
                }
            });
            animation.setFillAfter(true);
            mLayout.startAnimation(animation);
        }, 200L);
    }


    @Override
    public void onError(UiError error) {
        ErrorLogUtils.log(TAG, ResourceUtils.getString(R.string.qq_share_success));
        onShareFinish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WChatManager.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }


    @Override
    public void onResp(BaseResp resp) {
        String transaction = resp.transaction;
        // A non-empty transaction equal to the one WChatManager stored marks this as the reply to
        // its auth request, so the response is cast to SendAuth.Resp; any other response is
        // handled as a share result.
        if(!TextUtils.isEmpty(transaction) && transaction.equals(WChatManager.getInstance().getTransaction())) {
            WeiXinEvent.LoginEvent event = new WeiXinEvent.LoginEvent();
            event.setData((SendAuth.Resp) resp);
            event.setExtra(transaction);
            WChatManager.getInstance().setIsWxCallBack(true);
            RxBusHelper.post("wx_oauth_code", event);
            finish();
        } else {
            // Denied, cancelled and OK are logged with the fail, cancel and success strings. Any
            // other code is not logged but still finishes the share.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ErrorLogUtils.log(TAG, ResourceUtils.getString(R.string.weixin_share_fail));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ErrorLogUtils.log(TAG, ResourceUtils.getString(R.string.weixin_share_cancel));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    ErrorLogUtils.log(TAG, ResourceUtils.getString(R.string.weixin_share_success));
                    break;
            }
            onShareFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 100 ms after each resume the keyboard is hidden, and if a button was tapped earlier the
        // share is ended, so returning from the other app closes the sheet even without a
        // callback.
        mHandler.postRunnableDelayed(() -> {
            ViewUtils.hideKeyboard(mLayout);
            if(mIsInitialize) {
                onShareFinish();
            }
        }, 100);

    }

    public void onShareFinish() {
        // Returns early once the activity is destroyed, because callbacks and the delayed resume
        // check can arrive late.
        if (isDestroyed()){
            return;
        }
        // The panel is hidden and disabled before finish so it can't be seen or tapped during the
        // exit.
        mLayout.setVisibility(View.INVISIBLE);
        mLayout.setEnabled(false);
        RxBusHelper.post("share_complete", channel);
        finish();
    }


}
