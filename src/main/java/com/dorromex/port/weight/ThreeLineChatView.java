/*
 * Draws a grouped bar chart: for each X label, three gradient-filled bars (left, middle, right)
 * with rounded tops stand over a Y scale of six equal steps up to mMaxData, with dashed gridlines
 * and a shaded label band below the baseline. The constructor reads colors and sizes from XML
 * attributes, and initView turns them into paints once. setmMaxData sets the scale and setData
 * swaps in the value arrays. onDraw recomputes the gap between groups from the view width, then
 * draws grid, bars and labels in that order. start animates every bar from zero to its stored
 * value by rewriting the arrays each frame and redrawing.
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
 * The drawing methods share one geometry. The baseline is at mViewHeight - mXDistance. The plot
 * height is mViewHeight - mXDistance - 20, so the top tick sits 20 px from the top. Gridlines, the
 * label band and the spacing all stop 60 px short of the right edge.
 */
public class ThreeLineChatView extends View {
    private static final String TAG = "flag";
    private Paint mPaintLeft;//左边柱状图
    private Paint mPaintRight;//右边柱状图
    private Paint mPaintMiddle;//中间柱状图
    private Paint mPaintTextLeft;
    private Paint mPaintTextMiddle;
    private Paint mPaintTextRight;
    private Paint mPaintTextXY;
    private Paint mPaintTextX;
    private Paint mPaintTextY;



    /**
     * Bar values per group, indexed like the X labels; start() writes animated values back into
     * these arrays in place.
     */
    private float mDataLeft[] = {0, 0, 0,0};//左侧数据
    /**
     * Value drawn at the top tick. Bar heights are value * plotHeight / mMaxData, so it must be
     * positive before any non-zero value is drawn; it stays 0 until setmMaxData is called.
     */
    private float mMaxData;
    private String[] mLeftY = {"", "", "", "", "", ""};
    private float mDataRight[] = { 0, 0, 0,0};//右侧数据
    private float mDataMiddle[] = { 0, 0, 0,0};//middle数据

    private String[] mDataTextX = {"", "", "", ""};//X轴数据


    /**
     * Bar width in raw pixels, not scaled by density; it is also the diameter of each bar's round
     * cap.
     */
    private float barWidth = 20;//柱宽度
    float lastY;
    float lastX;
    private Onclicklistener onbottomitemclicklistener;

    private int mLeftLineBackGroundColor = Color.RED;//左侧线颜色
    private int mRightLineBackGroundColor = Color.BLUE;//右侧线颜色
    private int mLeftLineTextColor = Color.RED;//左侧文字颜色
    private int mRightLineTextColor = Color.BLUE;//右侧文字颜色
    private int mLineXYColor = Color.BLACK;//坐标文字颜色

    private float mLineWidth;//线宽度
    private float mLineTextSize;//线文字大小
    private float mLineXYSize;//坐标文字大小
    /**
     * Half the space between neighbouring groups: each group has one mBigDistance before it and
     * one after it.
     */
    private float mBigDistance;//线间距
    /**
     * Gap between the three bars inside one group.
     */
    private float mSmallDistance;//线间距
    private float mYDistance;//左侧Y轴坐标区域宽度
    /**
     * The X label band takes the part of this area from 20 to 80 px below the baseline.
     */
    private float mXDistance;//底部X轴坐标区域高度

    private int mViewHeight;
    private int mViewWidth;
    private boolean mIsShowArrow = true;
    private boolean mIsShowArrowYInterval = true;

    /**
     * Shared by all three animators that start() creates per group.
     */
    private long mAnimationDuration = 3000L;//动画持续时间
    private float divideWidth = 40;
   int current=0;
    private Context mContext;
    private  int currentChecked;
    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ThreeLineChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // defStyle only reaches the superclass; attributes come from attrs and the theme through
        // the DoubleLineChatView styleable. mContext is assigned first because the dp and sp
        // defaults below are converted with it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleLineChatView);
        // Each default is converted to pixels, e.g. 2 dp at density 3 gives 6 px.
        mLineWidth = typedArray.getDimension(R.styleable.DoubleLineChatView_lineWidth, dip2px(mContext, 2));
        mLeftLineBackGroundColor = typedArray.getColor(R.styleable.DoubleLineChatView_leftLineBackGroundColor, mLeftLineBackGroundColor);
        mRightLineBackGroundColor = typedArray.getColor(R.styleable.DoubleLineChatView_rightLineBackGroundColor, mRightLineBackGroundColor);
        mLeftLineTextColor = typedArray.getColor(R.styleable.DoubleLineChatView_leftLineTextColor, mLeftLineTextColor);
        mRightLineTextColor = typedArray.getColor(R.styleable.DoubleLineChatView_rightLineTextColor, mRightLineTextColor);
        mLineTextSize = typedArray.getDimension(R.styleable.DoubleLineChatView_valueTextSize, sp2px(mContext, 14));
        mLineXYColor = typedArray.getColor(R.styleable.DoubleLineChatView_xyLineColor, mLineXYColor);
        mLineXYSize = typedArray.getDimension(R.styleable.DoubleLineChatView_xyTextSize, sp2px(mContext, 14));
        mBigDistance = typedArray.getDimension(R.styleable.DoubleLineChatView_lineBigDistance, dip2px(mContext, 20));
        mSmallDistance = typedArray.getDimension(R.styleable.DoubleLineChatView_lineSmallDistance, dip2px(mContext, 1));
        mIsShowArrow = typedArray.getBoolean(R.styleable.DoubleLineChatView_showArrow, true);
        mIsShowArrowYInterval = typedArray.getBoolean(R.styleable.DoubleLineChatView_showArrowYInterval, true);
        mAnimationDuration = typedArray.getInteger(R.styleable.DoubleLineChatView_animationDuration, 3000);
        mYDistance = typedArray.getDimension(R.styleable.DoubleLineChatView_xyYDistance, dip2px(mContext, 40));
        mXDistance = typedArray.getDimension(R.styleable.DoubleLineChatView_xyXDistance, dip2px(mContext, 40));
        // Every attribute has been copied to a field by now, so the array can be released.
        // initView must come after, because it builds the paints from these fields.
        typedArray.recycle();
        initView();
    }

    public ThreeLineChatView(Context context) {
        this(context,null);
    }

    public ThreeLineChatView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    /**
     * 初始化
     */
    private void initView() {
        // Bar paints use fill style. While the gradient shaders set in drawLineData are attached,
        // the shader supplies the fill instead of the color set here.
        mPaintLeft = new Paint();
        mPaintLeft.setColor(mLeftLineBackGroundColor);
        mPaintLeft.setStrokeWidth(mLineWidth);
        mPaintLeft.setAntiAlias(true);
        mPaintLeft.setStyle(Paint.Style.FILL);
        mPaintMiddle = new Paint();
        mPaintMiddle.setColor(mRightLineBackGroundColor);
        mPaintMiddle.setStrokeWidth(mLineWidth);
        mPaintMiddle.setAntiAlias(true);
        mPaintMiddle.setStyle(Paint.Style.FILL);
        mPaintRight = new Paint();
        mPaintRight.setColor(mRightLineBackGroundColor);
        mPaintRight.setStrokeWidth(mLineWidth);
        mPaintRight.setAntiAlias(true);
        mPaintRight.setStyle(Paint.Style.FILL);

        mPaintTextLeft = new Paint();
        mPaintTextLeft.setColor(mLeftLineTextColor);
        mPaintTextLeft.setTextSize(mLineTextSize);
        mPaintTextLeft.setAntiAlias(true);

        mPaintTextRight = new Paint();
        mPaintTextRight.setColor(mRightLineTextColor);
        mPaintTextRight.setTextSize(mLineTextSize);
        mPaintTextRight.setAntiAlias(true);

        // Paints the label band background. drawTextX sets its color to a gray resource, so the
        // color read from attributes lasts only until the first draw.
        mPaintTextXY = new Paint();
        mPaintTextXY.setStrokeWidth(1.0f);
        mPaintTextXY.setColor(mLineXYColor);
        mPaintTextXY.setTextSize(mLineXYSize);
        mPaintTextXY.setAntiAlias(true);

        // Paint for the X labels. drawTextX resets its size to 12 sp on every draw, so mLineXYSize
        // applies only before the first draw.
        mPaintTextX = new Paint();
        mPaintTextX.setStrokeWidth(1.0f);
        mPaintTextX.setTextSize(mLineXYSize);
        mPaintTextX.setAntiAlias(true);


        // Paint for the Y labels and the gridlines; its 1 px stroke is the gridline thickness.
        mPaintTextY = new Paint();
        mPaintTextY.setStrokeWidth(1.0f);
        mPaintTextY.setTextSize(mLineXYSize);
        mPaintTextY.setAntiAlias(true);


        canvas = new Canvas();


    }
    /**
     * Sets the top of the Y scale. It does not request a redraw itself, so it has to be set before
     * setData or followed by invalidate.
     */
    public void setmMaxData(float mMaxData) {
        this.mMaxData = mMaxData;
    }

    float  dashX;
    /**
     * Keeps the arrays by reference, so start() later rewrites the caller's own arrays. The label
     * count sets the number of groups and their spacing. Each value array is drawn up to its own
     * length, while start() indexes all three by the left array's length.
     */
    public void setData(float mDataLeft[], float mDataMiddle[],float mDataRight[], String mDataTextX[]) {

        this.mDataLeft = mDataLeft;
        this.mDataMiddle = mDataMiddle;
        this.mDataRight = mDataRight;
        this.mDataTextX = mDataTextX;
        currentChecked = mDataTextX.length-1;
        // requestLayout leads to a new measure pass, and invalidate to a redraw with the new
        // arrays.
        requestLayout();
        invalidate();

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }
     Canvas canvas;

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters. mBigDistance must be computed before any drawing method runs, because
        // all three use it. Bars are drawn after the grid so they cover the gridlines.
        super.onDraw(canvas);
        //自适应页面
        this.canvas = canvas;
        // Width from the Y label area to the right edge, and the width of one group of three bars
        // with their two small gaps.
        float howLength = ((mViewWidth - mYDistance ));
        float allwidth = barWidth *3+ mSmallDistance *2;
        // Recomputed on every draw, so the attribute value read in the constructor is always
        // overwritten. Each group holds three bars and two small gaps, and the remaining width
        // (less 60 px on the right) is split into two big gaps per group. For example, with width
        // 1080, mYDistance 120, barWidth 20, mSmallDistance 3 and 4 labels: (960 - 4*66 - 60) / 8 =
        // 79.5. An empty label array divides by zero here.
        mBigDistance = ((howLength - allwidth * mDataTextX.length- 60 )/(2*mDataTextX.length));

        //绘制左侧Y坐标，一条平行于X轴的虚线和对应的Y轴坐标值
        drawLineY(canvas);
        //绘制线的信息
        drawLineData(canvas);
        //绘制多个X坐标字符串
        drawTextX(canvas);

    }
    /**
     * 绘制多个X坐标字符串
     */
    private void drawTextX(Canvas canvas) {
        // 绘制X轴背景
        mPaintTextXY.setStyle(Paint.Style.FILL);
        // The band runs from the Y label area to 60 px short of the right edge, between 20 and 80
        // px below the baseline.
        mPaintTextXY.setColor(mContext.getResources().getColor(R.color.gray_f2f2f2));
        canvas.drawRect(mYDistance, mViewHeight - mXDistance + 80,mViewWidth - 60,mViewHeight - mXDistance + 20,mPaintTextXY);
        mPaintTextX.setColor(mContext.getResources().getColor(R.color.gray_999999));
        // Each label is centred under its group. A group starts at mYDistance + mBigDistance +
        // i*(2*mBigDistance + 3*barWidth + 2*mSmallDistance); the label adds half the group width
        // and subtracts half its own text width.
        for (int i = 0; i < mDataTextX.length; i++) {
            String string = mDataTextX[i];
            RectF rect = null;
            // 每个X坐标的宽度，主要是为了显示在中间
            float widthX = mPaintTextX.measureText(string, 0, string.length());
            rect = new RectF(mYDistance + (mBigDistance * 2 * i) + (barWidth*2 + mSmallDistance) * i, mViewHeight - mXDistance + 20,  mYDistance + ((i + 1) * 2 + (barWidth*2 + mSmallDistance) * (i + 1)) * mBigDistance,mViewHeight - mXDistance + 80);
            mPaintTextX.setColor(mContext.getResources().getColor(R.color.gray_999999));
            //设置字体大小
            mPaintTextX.setTextSize(sp2px(mContext,12));
            // Measured after the size change, so the centring uses the size that is actually
            // drawn.
            float nwidth = mPaintTextX.measureText(string, 0, string.length());
            // Take mYDistance 120, mBigDistance 79.5, barWidth 20 and mSmallDistance 3, so a group
            // is 66 wide. Label 1 then starts its group at 424.5 and is centred on 457.5.
            // Vertically, the text is centred on baseline + 50, the middle of the band, by adding
            // half the font height minus the descent.
            canvas.drawText(
                    string,
                    (mYDistance + mBigDistance +  (mBigDistance*i*2))+ (barWidth*3 + mSmallDistance*2)*i + (barWidth*3 + mSmallDistance*2) / 2 - nwidth / 2,
            (mViewHeight - mXDistance + 50) + ((mPaintTextX.getFontMetricsInt().bottom - mPaintTextX.getFontMetricsInt().top) / 2 - mPaintTextX.getFontMetricsInt().bottom),
                    mPaintTextX);
        }

    }

    /**
     * 绘制左侧Y坐标，一条平行于X轴的虚线和对应的Y轴坐标值
     */
    private void drawLineY(Canvas canvas) {
        mPaintTextY.setColor(Color.parseColor("#999999"));


        // Draws seven ticks, from i = 0 at the baseline to i = 6 at 20 px from the top, at y =
        // baseline - plotHeight*i/6. For example, height 800 and mXDistance 120 give baseline 680,
        // plot height 660 and tick 1 at y 570.
        for (int i = 0; i < 7; i++) {
            dashX = mYDistance;
            // The plain decimal form always contains a dot, so only the integer part is printed.
            // For example, mMaxData 100 at i = 1 gives "16.666666", which shows as "16".
            String v = String.format(Locale.ROOT, "%f", mMaxData / 6 * i);
            String s1 = v.substring(0, v.indexOf("."));
            float widthXY = mPaintTextY.measureText(s1, 0, s1.length());
            // The label is centred horizontally in the mYDistance band and vertically on its tick,
            // using the same font-metric offset as the X labels.
            canvas.drawText(s1, mYDistance / 2 - widthXY / 2, (mViewHeight - mXDistance) - (mViewHeight - (mXDistance + 20)) * i / 6 + ((mPaintTextY.getFontMetricsInt().bottom - mPaintTextY.getFontMetricsInt().top) / 2 - mPaintTextY.getFontMetricsInt().bottom), mPaintTextY);
            if (i>0) {
                // Dashed gridline of 5 px dashes and 5 px gaps. dashX is advanced inside the
                // argument list, which Java evaluates left to right, so the start x uses the old
                // value.
                while (dashX < mViewWidth - 60) {
                    canvas.drawLine(dashX, (mViewHeight - mXDistance) - (mViewHeight - (mXDistance + 20)) * i / 6, dashX = dashX + 5, (mViewHeight - mXDistance) - (mViewHeight - (mXDistance + 20)) * i / 6, mPaintTextY);
                    dashX = dashX + 5;
                }
            }else {
                // The zero line is solid and ends 60 px short of the right edge, like the dashed
                // lines above it.
                canvas.drawLine(mYDistance,(mViewHeight - mXDistance) - (mViewHeight - (mXDistance+20)) * i / 6 ,mViewWidth-60,(mViewHeight - mXDistance) - i*(mViewHeight - (mXDistance+20)) / 6,mPaintTextY);
            }
        }
        // 绘制X轴横线
        canvas.drawLine(mYDistance,mViewHeight - mXDistance +80,mViewWidth - 60 ,mViewHeight - mXDistance+80,mPaintTextY);


    }
    /**
     *  //绘制线的信息
     */
    private void drawLineData(Canvas canvas) {



        // Bars whose value is exactly 0 are skipped entirely, with no cap or stub. Left bars sit
        // at the start of each group; middle and right bars are shifted by one and two times
        // (barWidth + mSmallDistance).
        for (int i = 0; i < mDataLeft.length; i++) {
            if (mDataLeft[i] !=0) {

    //LinearGradient(起点X坐标, 起点Y坐标, 终点X坐标, 终点Y坐标, 渐变色组, 各项渐变色的分布, 平铺方式)
                float linearStartX = (mYDistance + mBigDistance  + (mSmallDistance*2 + mBigDistance * 2) * i + (3 *  barWidth) * i)+0;
                float linearStartY = mViewHeight - mXDistance ;

                float linearEndX    = linearStartX + barWidth;
                // Top of the bar is the value scaled to the plot height, so a value equal to
                // mMaxData reaches 20 px from the top.
                float linearEndY    = mViewHeight - (mXDistance ) - mDataLeft[i]
                        * (mViewHeight - (mXDistance + 20)) / mMaxData ;

               // The gradient runs vertically from the baseline to half a width above the bar top,
               // so it also spans the cap; beyond that it is mirrored.
               LinearGradient linearGradient = new LinearGradient(
                        linearStartX,
                        linearStartY,
                        linearEndX,
                        linearEndY - barWidth/2,
                       Color.parseColor("#61d1ff"),
                        Color.parseColor("#2291f0"),
                        Shader.TileMode.MIRROR
                );
                //3 使用渐变滤镜来创建渐变
                mPaintLeft.setShader(linearGradient);

                //再先这里画半圆
                float circle  = linearEndY + barWidth/2;


                // The centre fell below the baseline because the value is tiny, so the bar is drawn
                // up to the value and no cap is drawn.
                if (circle >= mViewHeight - mXDistance ){ //如果圆超出了 底边
                    circle = circle - barWidth/2;

                }else if ( (mViewHeight - mXDistance) - circle >= barWidth/4){  //添足够圆
                    // With more than four groups the cap is shifted 0.4 px to the left.
                    if (mDataLeft.length>4){
                        canvas.drawCircle((linearStartX + linearStartX + barWidth ) / 2 -0.4f, circle , barWidth/2, mPaintLeft);

                    }else {
                        canvas.drawCircle((linearStartX + linearStartX + barWidth ) / 2 , circle , barWidth/2, mPaintLeft);

                    }
                } else if ((mViewHeight - mXDistance) - circle < barWidth/2){ //如果圆被腰斩
                    circle = circle - barWidth/2;
                }

                //再画出下面矩形
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21 the rectangle spans the baseline and circle: up to the cap
                    // centre when there is a cap, otherwise up to the bar top.
                    RectF rect = new RectF(linearStartX, (mViewHeight - mXDistance), linearStartX + barWidth , circle);
                    canvas.drawRect(rect, mPaintLeft);
                } else {
                    // Older versions start the rectangle half a width below circle, which in the
                    // capped case is the circle's lowest point.
                    RectF rect = new RectF(linearStartX, circle+barWidth/2 , linearStartX + barWidth , (mViewHeight - mXDistance));
                    canvas.drawRect(rect, mPaintLeft);
                }


                //线上的值
                String text = mDataLeft[i] + "";
                float widthleft = mPaintTextLeft.measureText(text, 0, text.length());



            }

        }

        // Follows the same steps as the left bars, with the middle gradient.
        for (int i = 0; i < mDataMiddle.length; i++) {

            if (!(mDataMiddle[i] ==0)) {

                //LinearGradient(起点X坐标, 起点Y坐标, 终点X坐标, 终点Y坐标, 渐变色组, 各项渐变色的分布, 平铺方式)
                float linearStartX = i * (mBigDistance * 2 + mSmallDistance * 2 + barWidth * 3) + (mYDistance + mBigDistance + mSmallDistance + barWidth);
                float linearStartY = mViewHeight - mXDistance ;

                float linearEndX    = linearStartX + barWidth;
                float linearEndY    = mViewHeight - (mXDistance ) - mDataMiddle[i]
                        * (mViewHeight - (mXDistance + 20 )) / mMaxData ;

                LinearGradient linearGradient = new LinearGradient(
                        linearStartX,
                        linearStartY,
                        linearEndX,
                        linearEndY - barWidth/2,
                        Color.parseColor("#A5F1D3"),
                       Color.parseColor("#0BC87D"),
                        Shader.TileMode.MIRROR
                );
                //3 使用渐变滤镜来创建渐变
                mPaintMiddle.setShader(linearGradient);
                //再先这里画半圆
                float circle  = linearEndY + barWidth/2;


                if (circle >= mViewHeight - mXDistance ){ //如果圆超出了 底边
                    circle = circle - barWidth/2;

                }else if ( (mViewHeight - mXDistance) - circle >= barWidth/4){  //添足够圆

                    if (mDataMiddle.length>4){
                        canvas.drawCircle((linearStartX + linearStartX + barWidth ) / 2 -0.4f, circle , barWidth/2, mPaintMiddle);

                    }else {
                        canvas.drawCircle((linearStartX + linearStartX + barWidth ) / 2 , circle , barWidth/2, mPaintMiddle);

                    }
                } else if ((mViewHeight - mXDistance) - circle < barWidth/2){ //如果圆被腰斩
                    circle = circle - barWidth/2;
                }

                //再画出下面矩形

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    RectF rect2 = new RectF( linearStartX, (mViewHeight - mXDistance), linearStartX + barWidth , circle);
                    canvas.drawRect(rect2, mPaintMiddle);
                } else {
                    RectF rect2 = new RectF(linearStartX, circle+barWidth/2 , linearStartX + barWidth , (mViewHeight - mXDistance));
                    canvas.drawRect(rect2, mPaintMiddle);
                }



            }
        }
        // Right bars are shifted by two bars and two small gaps. Their gradient ends at the bar
        // top rather than half a width above it. Short bars are handled by mirroring the centre
        // instead of moving it back.
        for (int i = 0; i < mDataRight.length; i++) {

            if (mDataRight[i]!=0) {
                //画右侧上下线
                //LinearGradient(起点X坐标, 起点Y坐标, 终点X坐标, 终点Y坐标, 渐变色组, 各项渐变色的分布, 平铺方式)
                float linearStartX = mYDistance + mBigDistance + (barWidth + mSmallDistance) * 2 + i * (mBigDistance * 2 + mSmallDistance * 2 + barWidth * 3);
                float linearStartY = mViewHeight - mXDistance ;

                float linearEndX    = linearStartX + barWidth;
                float linearEndY    = mViewHeight - (mXDistance ) - mDataRight[i]
                        * (mViewHeight - (mXDistance + 20 )) / mMaxData ;

                LinearGradient linearGradient = new LinearGradient(
                        linearStartX,
                        linearStartY,
                        linearEndX,
                        linearEndY ,
                        Color.parseColor("#F3DBB9"),
                        Color.parseColor("#ff9f16"),
                        Shader.TileMode.MIRROR
                );
                //3 使用渐变滤镜来创建渐变
                mPaintRight.setShader(linearGradient);
                //再先这里画半圆
                float circle  = linearEndY + barWidth/2;


                // This test is strict, unlike the other two series. A centre exactly on the
                // baseline goes to the last branch, which moves it back to the bar top.
                if ( circle > mViewHeight - mXDistance ){ //如果圆超出了 底边
                    // Mirrored above the baseline, plus half a width: the baseline plus the bar
                    // height, which the rectangle below reflects back up to the value.
                    circle = mViewHeight - mXDistance - ( circle - (mViewHeight - mXDistance)) + barWidth/2;

                }else if ( (mViewHeight - mXDistance) - circle >= barWidth/4){  //添足够圆

                    if (mDataRight.length>4){
                        canvas.drawCircle((linearStartX + linearStartX + barWidth ) / 2 -0.4f, circle , barWidth/2, mPaintRight);

                    }else {
                        canvas.drawCircle((linearStartX + linearStartX + barWidth ) / 2 , circle , barWidth/2, mPaintRight);

                    }
                } else if ((mViewHeight - mXDistance) - circle < barWidth/2){ //如果圆被腰斩
                    circle = circle - barWidth/2;
                }

                //再画出下面矩形

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // In the mirrored case the bottom is circle - 2*(circle - baseline) =
                    // 2*baseline - circle, which gives back the bar top. For example, baseline
                    // 680, top 678 and barWidth 20 give circle 688, which becomes 682, and the
                    // rectangle ends at 678.
                    if (circle > mViewHeight - mXDistance ){
                        RectF rect2 = new RectF(linearStartX, mViewHeight - mXDistance, linearStartX + barWidth, circle - 2*(circle - (mViewHeight - mXDistance)) );
                        canvas.drawRect(rect2, mPaintRight);

                    }else {
                        RectF rect2 = new RectF(linearStartX,mViewHeight - mXDistance, linearStartX + barWidth, circle );
                        canvas.drawRect(rect2, mPaintRight);
                    }

                } else {
                    // Older versions take the bar top plus half a width directly and ignore the
                    // adjusted circle.
                    RectF rect2 = new RectF( linearStartX, linearEndY + barWidth/2 , linearStartX + barWidth , (mViewHeight - mXDistance));
                    canvas.drawRect(rect2, mPaintRight);
                }

            }
        }
    }

    /**
     * 开启动画
     */
    public void start(){
        // Loops over the left array's length and indexes the middle and right arrays with the same
        // i, so those two must be at least as long. Each target is read when its animator is
        // created. If an earlier run is still going, the slot holds a partial value at that moment
        // and becomes the new target.
        for (int i = 0; i < mDataLeft.length; i++) {
            final int finalI = i;

                // Animates from 0 to the stored value. Each frame writes the slot and invalidates,
                // so onDraw redraws with the partial heights. All bars start together and share
                // mAnimationDuration.
                ValueAnimator animator1 = ValueAnimator.ofFloat(0, mDataLeft[i]);
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 得到当前的值，FloatEvaluate返回的是Float值，所以直接强转
                        mDataLeft[finalI] = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator1.setDuration(mAnimationDuration);
                animator1.start();

                // Runs the same animation for the middle bar, logging each frame under TAG.
                ValueAnimator animator2 = ValueAnimator.ofFloat(0, mDataMiddle[i]);
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Log.d(TAG, "onAnimationUpdate: " + animation);
                        // 得到当前的值，FloatEvaluate返回的是Float值，所以直接强转
                        mDataMiddle[finalI] = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator2.setDuration(mAnimationDuration);
                animator2.start();

                // Runs the same animation for the right bar, also logging each frame.
                ValueAnimator animator3 = ValueAnimator.ofFloat(0, mDataRight[i]);
                animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Log.d(TAG, "onAnimationUpdate: " + animation);
                        // 得到当前的值，FloatEvaluate返回的是Float值，所以直接强转
                        mDataRight[finalI] = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator3.setDuration(mAnimationDuration);
                animator3.start();
        }
    }

    /**
     * Scales by the font scale and rounds to the nearest pixel by adding 0.5 before truncating.
     * For example, 14 sp at scale 2.75 is 38.5, which gives 39.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Uses the same rounding with the display density. For example, 40 dp at density 2.625 is 105,
     * and 105.5 truncates to 105.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    public interface  Onclicklistener{
        void onclick(float x,int y);
    }

}
