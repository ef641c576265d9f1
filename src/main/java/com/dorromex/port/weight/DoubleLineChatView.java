/*
 * Draws a grouped bar chart: for each x label, a pair of gradient-filled bars (left series, then
 * right series) stands on a shared baseline, with a y scale of seven values from 0 to mMaxData,
 * dashed grid lines and a grey label strip underneath. The constructor reads styled attributes
 * into fields, and initView then builds the paints from those fields. Callers pass the series and
 * labels through setData and the top of the scale through setmMaxData. onDraw recomputes the group
 * spacing from the view width and draws the grid, the bars and the labels, in that order. start()
 * animates the bars up from zero by rewriting the data arrays in place and invalidating on each
 * frame.
 */
package com.dorromex.port.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorromex.port.R;

import java.util.Locale;

/**
 * All positions are raw pixels. The baseline sits at mViewHeight - mXDistance, and the plot height
 * is mViewHeight - (20 + mXDistance), so a value equal to mMaxData reaches 20 px below the top of
 * the view.
 */
public class DoubleLineChatView extends View {
    private static final String TAG = "flag";
    /**
     * Starts as four zeros, so nothing is drawn before setData, because drawLineData skips zero
     * entries.
     */
    private float[] mDataLeft = new float[]{0, 0, 0, 0};
    private String[] mLeftY = new String[]{"", "", "", "", "", ""};
    private float[] mDataRight = new float[]{0, 0, 0, 0};
    private String[] mDataTextX = new String[]{"", "", "", ""};
    private int mViewWidth;
    private int mViewHeight;
    private float mLineWidth;
    private int mLeftLineBackGroundColor = Color.RED;
    private int mRightLineBackGroundColor = Color.BLUE;
    private int mLeftLineTextColor = Color.RED;
    private int mRightLineTextColor = Color.BLUE;
    private float mLineTextSize;
    private int mLineXYColor = Color.BLACK;
    private float mLineXYSize;
    private float mBigDistance;
    private float mSmallDistance;
    private boolean mIsShowArrow = true;
    private boolean mIsShowArrowYInterval = true;
    private Context mContext;
    private int mAnimationDuration = 1500;
    private float mYDistance;
    private float mXDistance;
    private Paint mPaintLeft;
    private Paint mPaintRight;
    private Paint mPaintTextLeft;
    private Paint mPaintTextRight;
    private Paint mPaintTextXY;
    private Paint mPaintTextX, mPaintTextY;
    private float mMaxData;
    /**
     * Bar width in raw pixels, not scaled by density. The right bar's cap radius is half of it,
     * and the left bar's fixed radius of 15 matches it only at this value.
     */
    private float barWidth = 30;
    private float divideWidth = 40;
    int current = 0;
    private Onclicklistener onbottomitemclicklistener;
    public void setOnbottomitemclicklistener(Onclicklistener onbottomitemclicklistener) {

        this.onbottomitemclicklistener = onbottomitemclicklistener;
    }
    public interface Onclicklistener{
        void onclick(float date,int current);
    }

    public DoubleLineChatView(Context context) {
        this(context, null);
    }

    public DoubleLineChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute falls back to a default when absent. Dp defaults become pixels through dip2px
     * and text sizes through sp2px, so the defaults follow the device density.
     */
    public DoubleLineChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        //获取xml中自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleLineChatView);
        mLineWidth = typedArray.getDimension(R.styleable.DoubleLineChatView_lineWidth, dip2px(mContext, 2));
        mLeftLineBackGroundColor = typedArray.getColor(R.styleable.DoubleLineChatView_leftLineBackGroundColor, mLeftLineBackGroundColor);
        mRightLineBackGroundColor = typedArray.getColor(R.styleable.DoubleLineChatView_rightLineBackGroundColor, mRightLineBackGroundColor);
        mLeftLineTextColor = typedArray.getColor(R.styleable.DoubleLineChatView_leftLineTextColor, mLeftLineTextColor);
        mRightLineTextColor = typedArray.getColor(R.styleable.DoubleLineChatView_rightLineTextColor, mRightLineTextColor);
        mLineTextSize = typedArray.getDimension(R.styleable.DoubleLineChatView_valueTextSize, sp2px(mContext, 14));
        mLineXYColor = typedArray.getColor(R.styleable.DoubleLineChatView_xyLineColor, mLineXYColor);
        mLineXYSize = typedArray.getDimension(R.styleable.DoubleLineChatView_xyTextSize, sp2px(mContext, 14));
        mBigDistance = typedArray.getDimension(R.styleable.DoubleLineChatView_lineBigDistance, dip2px(mContext, 20));
        mSmallDistance = typedArray.getDimension(R.styleable.DoubleLineChatView_lineSmallDistance, dip2px(mContext, 5));
        mIsShowArrow = typedArray.getBoolean(R.styleable.DoubleLineChatView_showArrow, true);
        mIsShowArrowYInterval = typedArray.getBoolean(R.styleable.DoubleLineChatView_showArrowYInterval, true);
        mAnimationDuration = typedArray.getInteger(R.styleable.DoubleLineChatView_animationDuration, 1500);
        mYDistance = typedArray.getDimension(R.styleable.DoubleLineChatView_xyYDistance, dip2px(mContext, 40));
        mXDistance = typedArray.getDimension(R.styleable.DoubleLineChatView_xyXDistance, dip2px(mContext, 40));

        // Recycled before initView, which only needs the values already copied into fields.
        typedArray.recycle();
        initView();
    }

    /**
     * Builds fill paints for the two bar series, a text paint per series, an axis paint, and the x
     * and y label paints. The label paints get their colours later, while drawing.
     */
    private void initView() {
        mPaintLeft = new Paint();
        mPaintLeft.setColor(mLeftLineBackGroundColor);
        mPaintLeft.setStrokeWidth(mLineWidth); // 线宽
        mPaintLeft.setAntiAlias(true);    // 消除锯齿
        mPaintLeft.setStyle(Paint.Style.FILL);
        mPaintRight = new Paint();
        mPaintRight.setColor(mRightLineBackGroundColor);
        mPaintRight.setStrokeWidth(mLineWidth); // 线宽
        mPaintRight.setAntiAlias(true);    // 消除锯齿
        mPaintRight.setStyle(Paint.Style.FILL);


        mPaintTextLeft = new Paint();
        mPaintTextLeft.setColor(mLeftLineTextColor);
        mPaintTextLeft.setTextSize(mLineTextSize); // 字体大小
        mPaintTextLeft.setAntiAlias(true);    // 消除锯齿
        mPaintTextRight = new Paint();
        mPaintTextRight.setColor(mRightLineTextColor);
        mPaintTextRight.setTextSize(mLineTextSize); // 字体大小
        mPaintTextRight.setAntiAlias(true);    // 消除锯齿


        mPaintTextXY = new Paint();
        mPaintTextXY.setStrokeWidth(1); // 线宽
        mPaintTextXY.setColor(mLineXYColor);
        mPaintTextXY.setTextSize(mLineXYSize); // 字体大小
        mPaintTextXY.setAntiAlias(true);    // 消除锯齿

        mPaintTextX = new Paint();
        mPaintTextX.setStrokeWidth(1); // 线宽

        mPaintTextX.setTextSize(mLineXYSize); // 字体大小
        mPaintTextX.setAntiAlias(true);    // 消除锯齿

        mPaintTextY = new Paint();
        mPaintTextY.setStrokeWidth(1); // 线宽
        mPaintTextY.setTextSize(mLineXYSize); // 字体大小
        mPaintTextY.setAntiAlias(true);    // 消除锯齿
        // Placeholder; onDraw replaces this field with the canvas it is given.
        canvas = new Canvas();
    }

    /**
     * Keeps the caller's arrays by reference, so start() later writes animated values into them.
     * The label count drives the spacing in onDraw, and currentChecked becomes the last label's
     * index, or -1 for an empty array.
     */
    public void setData(float[] leftHeights, float[] rightHeights, String[] textX) {
        mDataLeft = leftHeights;
        mDataRight = rightHeights;
        mDataTextX = textX;
        currentChecked = mDataTextX.length-1;

        invalidate();
    }

    float lastY;
    float lastX;
    private int currentChecked;

    /**
     * Sets the value shown at the top of the y scale. It does not invalidate, so the change shows
     * on the next draw. Bar heights divide by it, so it should be non-zero before drawing.
     */
    public void setmMaxData(float mMaxData) {
        this.mMaxData = mMaxData;
    }

    /**
     * @param arr
     * @return max
     * @Description 获取float数组最大值
     */
    private static float getMax(float[] arr) {
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException;
        // for {3, 9, 4} the loop returns 9.
        float max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max)
                max = arr[i];
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes each spec's size whatever its mode, so wrap_content gets the full space the parent
        // offers. These stored sizes feed every position computed in onDraw.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * Replaces only the height, with the size of the given spec, and keeps the width from the last
     * measure.
     */
    private void setDimension(int widthMeasureSpec) {
        mViewHeight = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    Canvas canvas;

    float dashX;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // Any lineBigDistance attribute is overwritten here on every draw. With a width of 1080,
        // mYDistance of 120 and 4 labels, this gives (1080 - 120 - 280 - 60) / 8 = 77.5 px.
        mBigDistance = (mViewWidth - mYDistance - mDataTextX.length * 70 - 60)/(mDataTextX.length*2);
        // Grid first so the bars cover the dashed lines, then the bars, then the labels.
        drawLineY(canvas);
        drawLineData(canvas);

        drawTextX(canvas);

    }

    /**
     * 画文字
     *
     * @param canvas
     */
    private void drawTextX(Canvas canvas) {
        mPaintTextXY.setStyle(Paint.Style.FILL);
        mPaintTextXY.setColor(mContext.getResources().getColor(R.color.gray_f2f2f2));
        // Grey strip across the plot width, between 20 and 80 px below the baseline, behind the x
        // labels.
        canvas.drawRect(mYDistance, mViewHeight - mXDistance + 80, mViewWidth-60, mViewHeight - mXDistance +20, mPaintTextXY);
        mPaintTextX.setColor(mContext.getResources().getColor(R.color.gray_999999));

        for (int index = 0; index < mDataTextX.length; index++) {
            String text = mDataTextX[index];
            float newWidth = mPaintTextX.measureText(text, 0, text.length());
            RectF rec = new RectF(mYDistance + index * 2 * mBigDistance + mSmallDistance * index + (barWidth * 2 * index), mViewHeight - mXDistance + 20,
                            mYDistance + ((index + 1) * 2 + (barWidth * 2 + mSmallDistance) * (index + 1)) * mBigDistance, mViewHeight - mXDistance + 80);
            mPaintTextX.setColor(mContext.getResources().getColor(R.color.gray_999999));
            // The size is set before measuring, so middle is the width at 12sp that is used for
            // centring.
            mPaintTextX.setTextSize(sp2px(mContext, 12));
            float middle = mPaintTextX.measureText(text, 0, text.length());
            // The x position is the group's left-bar start plus half the pair width (2 * barWidth
            // + mSmallDistance), minus half the text width. With mYDistance 120, mBigDistance
            // 77.5, mSmallDistance 15 and index 1, the group starts at 427.5 and the label centre
            // lands at 465. The y position centres the text 50 px below the baseline, mid-strip.
            canvas.drawText(text, mYDistance + mBigDistance + index * 2 * mBigDistance + mSmallDistance * index + (barWidth * 2 * index ) +(barWidth * 2 + mSmallDistance )/2 -middle/2, mViewHeight - mXDistance + 50 + (mPaintTextX.getFontMetricsInt().bottom - mPaintTextX.getFontMetricsInt().top) / 2 - mPaintTextX.getFontMetricsInt().bottom, mPaintTextX);

        }

    }

    /**
     * Draws seven scale values from 0 to mMaxData, one per sixth of the plot height, each with a
     * grid line.
     */
    private void drawLineY(Canvas canvas) {
        mPaintTextY.setColor(Color.parseColor("#999999"));
        for (int index = 0; index < 7; index+=1) {
            dashX = mYDistance;
            // Locale.ROOT makes %f use '.' as the separator, which the next step searches for.
            String text = String.format(Locale.ROOT, "%f", (mMaxData/6)*index);
            // Only the part before the '.' of the plain decimal string is kept. For example,
            // 600/6*1 gives "100.000000", which becomes "100".
            text = text.substring(0, text.indexOf("."));
            // Digits are cut, not rounded: with mMaxData 100, index 1 formats 16.666667 and shows
            // 16.
            float newWidth =mPaintTextY .measureText(text, 0, text.length());

                // Each step rises one sixth of the plot height; with a height of 1200 and
                // mXDistance of 120, that is 1060 / 6 ≈ 176.7 px. The font-metric term (bottom -
                // top)/2 - bottom centres the text on its line, and the x term centres it in the
                // mYDistance margin.
                canvas.drawText(text,  mYDistance /2-newWidth/2 , mViewHeight - mXDistance + (mPaintTextY.getFontMetricsInt().bottom - mPaintTextY.getFontMetricsInt().top) / 2 - mPaintTextY.getFontMetricsInt().bottom - (mViewHeight- (20 + mXDistance))*index/(6), mPaintTextY);
            if(index>0){
                // Lines above the baseline are dashed, 5 px drawn and 5 px skipped, up to
                // mViewWidth - 60.
                while (dashX<mViewWidth-60){
                    canvas.drawLine(dashX, mViewHeight - mXDistance - (mViewHeight- (20 + mXDistance))*index/(6), dashX + 5, mViewHeight - mXDistance - (mViewHeight- (20 + mXDistance))*index/(6), mPaintTextY);
                    dashX+=10;
                }
            }else {
                // Index 0 is the baseline, drawn solid.
                canvas.drawLine(mYDistance, mViewHeight - mXDistance - (mViewHeight- (20 + mXDistance))*index/(6), mViewWidth-60, mViewHeight - mXDistance - (mViewHeight- (20 + mXDistance))*index/(6), mPaintTextY);
             }
        }
            // Closes the bottom of the label strip, 80 px below the baseline.
            canvas.drawLine(mYDistance, mViewHeight - mXDistance + 80, mViewWidth-60, mViewHeight - mXDistance + 80, mPaintTextY);
    }

    /**
     * Draws a vertical axis from the baseline up to y = 15 and a horizontal one out to mViewWidth
     * - 60. When mIsShowArrow is set, it adds 10 px arrowheads.
     */
    private void drawLineXY(Canvas canvas) {

        canvas.drawLine(mYDistance, mViewHeight - mXDistance, mYDistance, 15, mPaintTextXY);
        canvas.drawLine(mYDistance, mViewHeight - mXDistance, mViewWidth - 60, mViewHeight - mXDistance, mPaintTextXY);

        if (mIsShowArrow) {
            canvas.drawLine(mYDistance, 15, mYDistance - 10, 25, mPaintTextXY);
            canvas.drawLine(mYDistance, 15, mYDistance + 10, 25, mPaintTextXY);
            canvas.drawLine(mViewWidth - 15, mViewHeight - mXDistance, mViewWidth - 25, mViewHeight - mXDistance - 10, mPaintTextXY);
            canvas.drawLine(mViewWidth - 15, mViewHeight - mXDistance, mViewWidth - 25, mViewHeight - mXDistance + 10, mPaintTextXY);
        }

    }

    /**
     * For each index, the left bar is drawn from the baseline up to its scaled value, with a round
     * cap when there is room.
     */
    private void drawLineData(Canvas canvas) {
        for (int index = 0; index < mDataLeft.length; index++) {
            // Zero entries are skipped, so during start() a bar appears only after its first
            // non-zero frame.
            if (mDataLeft[index] == 0) {
                continue;
            }
            // Each group is one left bar, a mSmallDistance gap and one right bar. Groups repeat
            // every 2*mBigDistance + mSmallDistance + 2*barWidth.
            float startX = mYDistance + mBigDistance + index * (mBigDistance * 2 + mSmallDistance+barWidth*2);
            // The value is scaled against mMaxData: value 300, mMaxData 600 and a plot height of
            // 1000 put the top 500 px above the baseline.
            float stopY = mViewHeight - mXDistance - (mDataLeft[index] * (mViewHeight - (20 + mXDistance)) / mMaxData);
            // radius of the rounded bar top
            float radius = 15;
            // The gradient runs from the baseline toward just above the cap, light blue at the
            // bottom to darker at the top.
            LinearGradient linearGradient = new LinearGradient(startX, mViewHeight - mXDistance, startX + barWidth, stopY - radius, Color.parseColor("#61d1ff"),  Color.parseColor("#2291f0"), Shader.TileMode.MIRROR);
            mPaintLeft.setShader(linearGradient);
            // stopY now holds the cap centre, one radius below the value's top, so the circle's
            // top edge meets the value height.
            stopY = stopY + radius;
            // If the centre falls below the baseline, the bar is drawn up to the value without a cap.
            if (stopY >= mViewHeight - mXDistance) {
                stopY = stopY - radius;
            } else if (mViewHeight - mXDistance - stopY >= 7) {
                if (mDataLeft.length >= 4) {
                    // With four or more bars, the cap is nudged 0.4 px left.
                    canvas.drawCircle((startX + startX + barWidth) / 2 - 0.4f, stopY, radius, mPaintLeft);
                } else {
                    canvas.drawCircle((startX + startX + barWidth) / 2, stopY, radius, mPaintLeft);
                }
            } else if (mViewHeight - mXDistance - stopY < 7) {
                stopY = stopY - radius;
            }
            // From Lollipop on, the rectangle runs from the baseline up to stopY. Below Lollipop,
            // it is built from stopY + radius down to the baseline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRect(new RectF(startX, mViewHeight - mXDistance, startX + barWidth, stopY), mPaintLeft);
            } else {
                canvas.drawRect(new RectF(startX, stopY + radius, startX + barWidth, mViewHeight - mXDistance), mPaintLeft);
            }
            String text = "" + mDataLeft[index];
            float newWidth = mPaintTextLeft.measureText(text, 0, text.length());
         }

        for (int index = 0; index < mDataRight.length; index++) {
            if (mDataRight[index] == 0) {
                continue;
            }
            // The right bar sits mSmallDistance + barWidth to the right of its left partner in the
            // same group.
            float startX = mYDistance + mBigDistance + mSmallDistance + barWidth + index * (mBigDistance * 2 + mSmallDistance+barWidth*2);
            float stopY = mViewHeight - mXDistance - (mDataRight[index] * (mViewHeight - (20 + mXDistance)) / mMaxData);
            // radius of the rounded bar top
            int radius = (int) (barWidth / 2);
            mPaintRight.setShader(new LinearGradient(startX, mViewHeight - mXDistance, startX + barWidth, stopY, Color.parseColor("#A5F1D3"), Color.parseColor("#0BC87D"), Shader.TileMode.MIRROR));
            float circleY = stopY + radius;
            float topY;
            // For a bar shorter than the radius, topY reflects circleY across the baseline and
            // adds the radius. The second reflection below cancels it: baseline 1000, stopY 990,
            // circleY 1005, topY 1010, and the rectangle ends at 1010 - 20 = 990.
            if (circleY > mViewHeight - mXDistance) {
                topY = radius + ((mViewHeight - mXDistance) - (circleY - (mViewHeight - mXDistance)));
            } else if (mViewHeight - mXDistance - circleY >= radius / 2) {
                if (mDataRight.length >= 4) {
                    canvas.drawCircle((startX + startX + barWidth) / 2 - 0.4f, circleY, radius, mPaintRight);

                } else {
                    canvas.drawCircle((startX + startX + barWidth) / 2, circleY, radius, mPaintRight);
                }
                topY = circleY;
            } else if (mViewHeight - mXDistance - circleY < radius / 2) {
                topY = circleY - radius;
            } else {
                topY = circleY;
            }
            // Below Lollipop, the rectangle starts at the cap centre and ignores topY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (topY > mViewHeight - mXDistance) {
                    canvas.drawRect(new RectF(startX, mViewHeight - mXDistance, startX + barWidth, topY - (topY - (mViewHeight - mXDistance)) * 2), mPaintRight);
                } else {
                    canvas.drawRect(new RectF(startX, mViewHeight - mXDistance, startX + barWidth, topY), mPaintRight);
                }
            } else {
                canvas.drawRect(new RectF(startX, circleY, startX + barWidth, mViewHeight - mXDistance), mPaintRight);
            }
        }
    }

    /**
     * Loops over the left series and indexes the right series with the same i, so the right array
     * must be at least as long. Each target is read when start() is called, so calling it again
     * mid-run makes the current partial value the new end point.
     */
    public void start() {
        for (int i = 0; i < mDataLeft.length; i++) {
            final int finalI = i;
            // Each bar grows from 0 to its value over mAnimationDuration ms (1500 unless the layout
            // sets animationDuration) and redraws on every frame. When the animation ends the
            // array holds the original value again.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mDataLeft[i]);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mDataLeft[finalI] = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.setDuration(mAnimationDuration);
            valueAnimator.start();

            ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, mDataRight[i]);
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Log.d(TAG, "onAnimationUpdate: "+valueAnimator);
                    mDataRight[finalI] = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator2.setDuration(mAnimationDuration);
            valueAnimator2.start();
        }
    }

    /**
     * sp转px工具类
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int sp2px(Context context, float spValue) {
        // Rounds to the nearest pixel: 14 sp at a scaledDensity of 2.625 gives 36.75 + 0.5, which
        // truncates to 37.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dip转px
     *
     * @param context
     * @param dip
     * @return
     */
    public static int dip2px(Context context, float dip) {
        // Rounds to the nearest pixel: 40 dip at a density of 3 gives 120.5, which truncates to
        // 120.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
