/*
 * Shows the splash layout, fades its image in over two seconds, then opens ShMainActivity and
 * finishes itself so that back does not return to the splash. onCreate sets the layout before
 * building the animation, because the image view is looked up by its resource name inside that
 * layout.
 */
package com.sh.sdkdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 闪屏activity
 */
public class ShFristActivity extends Activity {
    /**
     * 设置当前的动画
     */
    private void appendAnimation() {

        //Alpha 淡入淡出动画
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        //动画播放完成后是否反转
        animation.setRepeatMode(Animation.REVERSE);
        //此属性用于循环播放，0表示播放1次，设置-1循环播放
        animation.setRepeatCount(0);
        //单个动画的时长
        animation.setDuration(2000L);
        //根据标识拿到当前的图片控件
        ImageView imageView =  findViewById(getResources().getIdentifier("tw_img_splash", "id", getPackageName()));
        //给图片绑定动画
        imageView.setAnimation(animation);
        //动画监听，主要用于跳转到主页面
        animation.setAnimationListener( new Animation.AnimationListener() {
            //动画开始
            @Override
            public void onAnimationStart(Animation animation) {
            }
            //动画结束
            @Override
            public void onAnimationEnd(Animation animation) {

                // 创建一个意图 从这个类跳转到ShMainActivity类中
                Intent intent =  new Intent(ShFristActivity.this, ShMainActivity.class);
                // 启动意图
                startActivity(intent);
                // 销毁当前lancher
                finish();
            }
            //动画重复
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_splashactivity);
        // Must run after setContentView, because before it findViewById would find no splash
        // image. The fade plays once (repeat count 0), so the end listener fires after about 2000
        // ms and moves on to the main screen.
        appendAnimation();
    }



    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates to the superclass, so a new intent delivered to this splash neither
        // restarts the animation nor changes where it leads.
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
