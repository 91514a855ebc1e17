/*
 * Lays out a chapter's title and paragraphs into TextPage objects and paints those pages onto
 * reader bitmaps. layoutPage first runs paginate from the top of the chapter. If a target offset
 * stops that pass, rearrangePages rebuilds the pages before the target from the bottom up, and a
 * second paginate pass lays out the rest, so that one page begins exactly at the target. drawPage
 * paints a page's frame: background, header title, footer progress, tip or draw hint, battery and
 * clock. drawContent paints the text lines with justification and an optional underline. Paint
 * colours and text sizes stay zero until setTheme and setTextScale run, and paginate yields no
 * pages until setSize gives a positive content area.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.newUserRaffle.ReadDescBean;
import com.evveza.adreader.util.ClickGuard;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.DateUtil;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.StatusBarUtil;
import com.evveza.adreader.util.display.DisplayConfig;
import com.evveza.adreader.view.ReadPage.render.PageBitmap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TxtEngine {

    /**
     * Footer hints used when getRaffleDesc returns null. drawPage picks one by page index modulo
     * the array length, so consecutive pages rotate through all ten.
     */
    private static final String[] TIPS = {
            "点击屏幕中央进行阅读设置",
            "点击屏幕中央可以调节亮度",
            "点击屏幕中央可以设置字体大小",
            "点击屏幕中央可以切换夜间模式",
            "点击屏幕中央可以查看目录",
            "有问题请在我的-意见反馈里反馈",
            "向您索要银行卡信息的都可能诈骗",
            "要求事先打款汇款的都可能是诈骗",
            "网上汇款需谨慎以防被骗",
            "广告是为了更多图书可以免费"
    };

    //屏幕宽度
    private int screenWidth;
    /**
     * Full page height in pixels, set by setSize. The footer baseline, the battery and the bottom
     * strip copied into nextBitmap are all measured up from it.
     */
    private int pageHeight;
    //内容左右边距(单边)
    private int horizontalPadding;
    //内容上下边距
    private int verticalPadding;
    //头部状态栏高度
    private int statusBarHeight;
    //文本绘制区域宽度
    private int contentWidth;
    //文本绘制区域高度
    private int contentHeight;
    //正文行间距
    private int paragraphSpacing;
    //标题字体大小
    private int titleTextSize;
    //段落首行前的间距
    private int titleSpacing;
    //文字字体大小
    private int textSize;
    //标题行间距
    private int lineSpacing;
    //文字颜色
    private int textColor;
    //背景的颜色
    private int backgroundColor;
    //线条的颜色
    private int lineColor;
    //是否是夜间模式
    private boolean nightMode;
    //是否采用了皮肤资源
    private boolean useSkin;
    //电池的电量百分比 0-100
    private int batteryPercent;
    //上下文
    private Context context;
    //页脚文字画笔
    private Paint textPaint;
    //底部提示的强调画笔
    private Paint accentPaint;
    //标题绘制画笔
    private Paint titlePaint;
    //正文绘制画笔
    private Paint contentPaint;
    //遮盖画笔
    private Paint maskPaint;
    //线段画笔
    private Paint linePaint;
    //电池绘制画笔
    private Paint batteryPaint;

    //当前view的宽度
    private int viewWidth;
    //缩放大小
    private float sizeScale;
    //标题上下的间距
    private int indentWidth;
    //文字，数据测量类
    private TextMeasure textMeasure;
    //皮肤资源
    private Bitmap skinBitmap;

    /**
     * The paints are created while the colour and text size fields are still zero, so nothing
     * shows until setTheme and setTextScale write into these same Paint objects.
     */
    public TxtEngine(Context context) {
        this.context = context;
        initPaddings();
        initPaints();

        //初始化背景皮肤图
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores the skin with two bytes per pixel and no alpha. It is decoded at resource
        // size and stretched to the page later in setSize.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        skinBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.skin, options);
    }

    /**
     * 从最后一页往前重新排版
     *
     * @param pages
     */
    private List<TextPage> rearrangePages(List<TextPage> pages) {
        // Null or empty input gives a new empty list instead of null, so layoutPage can still
        // append the second pass to it.
        if (pages == null || pages.size() <= 0) {
            return new ArrayList<>();
        }
        // The first page gives its title and titleLineCount to the reflowed opening page.
        TextPage tfirst = pages.get(0);

        // y is the height left on the page being built. Lines are taken from the last line
        // backwards, so the page just before the target ends full and any shortfall falls on the
        // opening page.
        int y = contentHeight;
        List<TextPage> resultPages = new ArrayList<>();
        List<TextLine> textLines = new ArrayList<>();

        for (int i = pages.size() - 1; i >= 0; i--) {
            TextPage textPage = pages.get(i);
            for (int j = textPage.lines.size() - 1; j >= 0; j--) {
                TextLine textLine = textPage.lines.get(j);
                // Title metrics apply only to the leading titleLineCount lines of the original
                // first page. Lines on every other page use body line height.
                boolean isTitle = i == 0 && j < textPage.titleLineCount;
                if (isTitle) {
                    y -= textMeasure.getTitleLineHeight();
                    // The first title line also accounts for the indentWidth gap above the title,
                    // the same amount paginate subtracts before laying out the title.
                    if (textLine.isParagraphStart()) {
                        y -= indentWidth;
                    }
                } else {
                    y -= textMeasure.getLineHeight();
                }
                // A line that overflows closes the page. The collected lines were gathered
                // bottom-up, so they are reversed into reading order before the page is built.
                if (y < 0) {
                    Collections.reverse(textLines);
                    TextPage newPage = new TextPage();
                    newPage.type = 1;
                    // This pageIndex counts in build order, which is the reverse of reading order.
                    // layoutPage renumbers every page after merging both passes.
                    newPage.pageIndex = resultPages.size();
                    newPage.index = newPage.pageIndex;
                    newPage.title = textPage.title;
                    newPage.lines = new ArrayList<>(textLines);
                    newPage.titleLineCount = 0;
                    resultPages.add(newPage);

                    textLines.clear();

                    //当前行放到下一页重新计算
                    j++;
                    // Together with the j++ before it, the loop's j-- revisits the overflowing
                    // line, which is then measured against a fresh full page height.
                    y = contentHeight;
                } else {
                    textLines.add(textLine);
                    // After a line is kept, the gap above it is subtracted. Nothing is subtracted
                    // for the first title line, whose indentWidth was already taken; other title
                    // lines take lineSpacing.
                    if (isTitle) {
                        if (textLine.isParagraphStart()) {
                            continue;
                        }
                        //标题行间距
                        y -= lineSpacing;
                    } else {
                        if (textLine.isParagraphStart()) {
                            // The first line of a paragraph is preceded by indentWidth when the
                            // line before it is a title line, otherwise by titleSpacing. These
                            // mirror the gaps paginate adds after each line.
                            if (j > 0 && j - 1 < textPage.titleLineCount) {
                                y -= indentWidth;
                            } else {
                                y -= titleSpacing;
                            }
                        } else {
                            // Lines inside a paragraph are separated by paragraphSpacing, which
                            // paginate also subtracts after every body line.
                            y -= paragraphSpacing;
                        }
                    }
                }
            }
        }

        //将剩下的行内容加入resultPages中
        if (textLines.size() != 0) {
            Collections.reverse(textLines);
            TextPage newPage = new TextPage();
            newPage.type = 1;
            newPage.pageIndex = resultPages.size();
            newPage.index = newPage.pageIndex;
            newPage.title = tfirst.title;
            newPage.lines = new ArrayList<>(textLines);
            newPage.titleLineCount = tfirst.titleLineCount;

            resultPages.add(newPage);

            textLines.clear();
        }

        // The last page built holds the chapter opening in reflowed form. It keeps its reflowed
        // lines and takes the title and titleLineCount of the original first page.
        if (resultPages.size() > 0) {
            TextPage titlePage = resultPages.get(resultPages.size() - 1);
            titlePage.title = tfirst.title;
            titlePage.titleLineCount = tfirst.titleLineCount;
        }
        // Reversing restores reading order, which moves the page holding the chapter opening to
        // index 0.
        Collections.reverse(resultPages);
        return resultPages;
    }

    /**
     * 初始化内容边距
     */
    private void initPaddings() {
        //水平内边距
        horizontalPadding = (int) DensityUtil.dp2px(context, 18f);
        //垂直内边距
        verticalPadding = (int) DensityUtil.dp2px(context, 50f);
        //状态栏高度
        statusBarHeight = StatusBarUtil.statusBarHeight;
    }

    /**
     * 初始化各种画笔
     */
    private void initPaints() {
        //初始化页脚文本画笔
        textPaint = new Paint();
        // textColor is still zero here. setTheme replaces this colour and then lowers the alpha to
        // 130.
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtil.sp2px(context, 12));
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        //底部提示的强调画笔
        accentPaint = new Paint();
        // Accent colour for the middle segment of the draw hint. setTheme switches it to grey in
        // night mode.
        accentPaint.setColor(Color.parseColor("#FD454A"));
        accentPaint.setTextAlign(Paint.Align.LEFT);
        accentPaint.setTextSize(DensityUtil.sp2px(context, 12));
        accentPaint.setAntiAlias(true);
        accentPaint.setSubpixelText(true);
        //正文画笔
        contentPaint = new Paint();
        contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setAntiAlias(true);
        contentPaint.setColor(textColor);
        // textSize is zero at this point. setTextScale later sets the real size on this same
        // Paint, which TextMeasure also holds.
        contentPaint.setTextSize(textSize);
        //线段画笔
        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
        //标题画笔
        titlePaint = new Paint();
        // FILL_AND_STROKE plus fake bold thicken title glyphs beyond what the bold typeface alone
        // gives.
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(textColor);
        titlePaint.setTextSize(titleTextSize);
        //文字测量
        textMeasure = new TextMeasure(contentPaint, titlePaint, textPaint);
        //遮盖画笔
        maskPaint = new Paint();
        // Used only by drawPage to repaint the bottom-left area when no skin is in use.
        maskPaint.setColor(backgroundColor);
        //电池画笔
        batteryPaint = new Paint();
        batteryPaint.setAntiAlias(true);// 设置抗锯齿
        batteryPaint.setDither(true); // 设置防抖动
    }

    /**
     * 是否是标点符号
     *
     * @param text 单个字符
     */
    private boolean isPunctuation(String text) {
        // Compares a one-character string against ASCII and full-width commas, stops, exclamation
        // marks, semicolons, colons and question marks, plus the straight and closing quotes and
        // the ellipsis. Opening quotes and brackets are not in the set.
        if (",".equals(text) || "，".equals(text)
                || ".".equals(text) || "。".equals(text)
                || "!".equals(text) || "！".equals(text)
                || ";".equals(text) || "；".equals(text)
                || ":".equals(text) || "：".equals(text)
                || "?".equals(text) || "？".equals(text)
                || "\"".equals(text) || "”".equals(text)
                || "…".equals(text)) {
            return true;
        }
        return false;
    }

    /**
     * 章节内容排版，是核心算法
     *
     * @param title                       章节标题
     * @param content                     章节内容
     * @param isTitlePage                 是否先排版标题
     * @param startTextLineIsNewParagraph 第一行是否是段落开头
     * @param startPos                    排版停止的目标位置，不大于0时排完整章
     * @param displayedCount              起始的文字偏移
     */
    private PageResult paginate(String title, String content, boolean isTitlePage, boolean startTextLineIsNewParagraph, int startPos, int displayedCount) {
        // A zero size means setSize has not run yet. The result then carries null pages, and
        // layoutPage returns it unchanged.
        if (contentHeight <= 0 || contentWidth <= 0) {
            return new PageResult(false, null, 0, false);
        }

        // Paragraphs split on single newline characters. Each newline counts as one offset
        // position, which keeps line offsets aligned with indexes into the raw content.
        String[] paragraphs = content.split("\n");
        // totalLength is the chapter offset of the next line's first character. It starts at
        // displayedCount so a second pass continues the first pass's numbering.
        int totalLength = displayedCount;
        boolean forcedEnd = false;//强行结束排版
        List<TextPage> pages = new ArrayList<TextPage>();
        List<TextLine> lines = new ArrayList<TextLine>();
        // y is the room left on the current page, counted down from the content height. Each line
        // subtracts its own height and the gap after it.
        int y = contentHeight;
        int lineCount = 0;//标题行数
        // Stays true unless the target offset falls inside a paragraph, so it tells whether the
        // text after the stop begins a new paragraph.
        boolean paragraphEndWasNewLine = true;
        // Set at the stop to the number of completed pages, plus one when a partly filled page
        // holds lines.
        int firstAbovePageCount = 0;
        int startParaIdx = 0;
        try {
            boolean isTitle = isTitlePage;// 先计算标题
            boolean meetStart = false;
            String paragraph;
            // The title goes through the same line-breaking loop first, using title metrics. After
            // that, each paragraph is processed in order.
            while (isTitle || startParaIdx < paragraphs.length) {
                if (isTitle) {
                    // indentWidth is the gap reserved above the title.
                    y -= indentWidth;
                    paragraph = title;
                } else {
                    paragraph = paragraphs[startParaIdx];
                    startParaIdx++;
                }

                // Only the first paragraph uses the caller's flag; every later paragraph starts
                // fresh. This matters when a second pass begins mid-paragraph.
                boolean startNewParagraph = startTextLineIsNewParagraph;
                startTextLineIsNewParagraph = true;
                while (paragraph.length() > 0) {
                    // Despite its name, this is the vertical room left after placing the next
                    // line. A negative value means the line does not fit on the page.
                    int avaliableLineWidth = (int) (y - (isTitle ? textMeasure.getTitleLineHeight() : textMeasure.getLineHeight()));

                    // When the line does not fit, the page is closed with its lines, used height
                    // and title-line count. The loop then continues with the same paragraph text
                    // on an empty page.
                    if (avaliableLineWidth < 0) {
                        // new page
                        TextPage newPage = new TextPage();
                        newPage.type = 1;
                        newPage.pageIndex = pages.size();
                        newPage.index = newPage.pageIndex;
                        newPage.height = contentHeight - y;
                        newPage.title = title;
                        newPage.lines = new ArrayList<>(lines);
                        newPage.titleLineCount = lineCount;
                        if (lines.size() > 0) {
                            newPage.startOffset = lines.get(0).offset;
                        }
                        pages.add(newPage);
                        lines.clear();
                        y = contentHeight;
                        lineCount = 0;
                        continue;
                    }

                    int bcXCount;//单行的最大绘制文字的个数
                    //测量最多可以绘制字数到画板上
                    int maxWidth = contentWidth - (int) (textMeasure.getCharWidth() * 0.2F);
                    float[] widths = new float[1];
                    if (isTitle) {
                        // breakText returns how many leading characters fit within maxWidth.
                        bcXCount = titlePaint.breakText(paragraph, true, maxWidth, widths);
                    } else {
                        if (startNewParagraph) {//首行缩进
                            maxWidth = (int) (maxWidth - textMeasure.getCharWidth() * 2.0F);
                        }
                        bcXCount = contentPaint.breakText(paragraph, true, maxWidth, widths);
                    }

                    float v = widths[0];
                    String line;
                    // The break moves only when the paragraph continues past it. If the next line
                    // would start with punctuation, the break steps back until it would not,
                    // keeping at least three characters. Example: "abcdef。gh" broken after six
                    // characters moves back to five, so the next line starts "f。". When the next
                    // character and the two before the break are all punctuation, the break stays.
                    if (paragraph.length() > bcXCount) {
                        //下一行开头是标点时把断点往前移，连续三个标点时保持不变
                        if (bcXCount > 3) {
                            boolean checkerOffset = isPunctuation(paragraph.substring(bcXCount, bcXCount + 1))
                                    && isPunctuation(paragraph.substring(bcXCount - 1, bcXCount))
                                    && isPunctuation(paragraph.substring(bcXCount - 2, bcXCount - 1));
                            while (!checkerOffset && bcXCount > 3 &&
                                    isPunctuation(paragraph.substring(bcXCount, bcXCount + 1))) {
                                bcXCount--;
                            }
                        }
                    }
                    line = paragraph.substring(0, bcXCount);
                    paragraph = paragraph.substring(bcXCount);

                    // True when this line uses up the paragraph. drawContent does not stretch such
                    // lines to full width.
                    boolean TextLineEndWasNewParagraph = paragraph.length() <= 0;
                    // Each TextLine records its chapter offset, its paragraph-start flag and
                    // whether it ends the paragraph.
                    lines.add(new TextLine(line, totalLength, startNewParagraph, TextLineEndWasNewParagraph));

                    totalLength += bcXCount;
                    int spacing;
                    if (isTitle) {
                        lineCount++;
                        spacing = lineSpacing;
                    } else {
                        spacing = paragraphSpacing;
                    }
                    // Room for the next line is the current room minus this line's height and a
                    // gap. Title lines use lineSpacing and body lines paragraphSpacing; the
                    // paragraph-end step below swaps that last gap.
                    y = avaliableLineWidth - spacing;

                    // The stop fires as soon as the laid-out text reaches the target. The
                    // unconsumed tail goes back into the paragraph slot just read.
                    if (!meetStart && startPos > 0 && totalLength >= startPos) {
                        // 到达目标位置，剩余文字放回段落中
                        forcedEnd = true;
                        if (paragraph.length() > 0) {
                            startTextLineIsNewParagraph = false;
                            paragraphEndWasNewLine = false;
                        }
                        startParaIdx--;
                        paragraphs[startParaIdx] = paragraph;
                        break;
                    }
                    startNewParagraph = false;
                }

                // Each paragraph end counts one offset for its newline. The gap after the last
                // line is swapped: after the title it becomes indentWidth, after a body paragraph
                // titleSpacing.
                if (!forcedEnd) {
                    //换行符
                    totalLength++;
                    if (isTitle) {
                        y = y - indentWidth + lineSpacing;
                    } else if (lines.size() != 0) {
                        y = y - titleSpacing + paragraphSpacing;
                    }
                }

                // 结束标题排版
                isTitle = false;

                // The newline alone can reach the target, for example when the target is the
                // offset just after a paragraph.
                if (!meetStart && startPos > 0 && totalLength >= startPos) {
                    forcedEnd = true;
                }

                // The stop holds unless the page has no room for another line and the target sits
                // exactly on this paragraph boundary. In that case the stop is cancelled,
                // meetStart turns off further checks, and layout runs to the chapter end in this
                // pass.
                if (forcedEnd) {
                    firstAbovePageCount = pages.size();
                    if (lines.size() > 0) {
                        firstAbovePageCount++;
                    }
                    if (!(y < textMeasure.getLineHeight()) || totalLength != startPos) {
                        break;
                    }
                    forcedEnd = false;
                    meetStart = true;
                }
            }

            // Builds the trailing partial page. A y at or below zero gives the full contentHeight,
            // so the page height never exceeds the content area.
            if (lines.size() != 0) {
                TextPage newPage = new TextPage();
                newPage.type = 1;
                newPage.pageIndex = pages.size();
                newPage.index = newPage.pageIndex;
                if (y <= 0) {
                    newPage.height = contentHeight;
                } else {
                    newPage.height = contentHeight - y;
                }
                newPage.title = title;
                newPage.lines = new ArrayList<TextLine>(lines);
                newPage.titleLineCount = lineCount;
                if (lines.size() > 0) {
                    newPage.startOffset = lines.get(0).offset;
                }

                pages.add(newPage);
                lines.clear();
            }

        } catch (Exception e) {
            // An exception ends layout early. The pages completed so far are still returned.
            e.printStackTrace();
        }
        return new PageResult(forcedEnd, pages, firstAbovePageCount, paragraphEndWasNewLine);
    }

    /**
     * 将位图缩放为宽width,高为height的图形
     *
     * @param bitmap
     * @param screenWidth
     * @param screenHeight
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int screenWidth, int screenHeight) {
        // Returns null for a missing bitmap or a non-positive size, and setSize then stores that
        // null in skinBitmap.
        if (bitmap == null || screenWidth <= 0 || screenHeight <= 0) {
            return null;
        }
        Bitmap output;
        int skinWidth = bitmap.getWidth();
        int skinHeight = bitmap.getHeight();

        Matrix localMatrix = new Matrix();
        // Separate x and y factors stretch the skin to the page without keeping its aspect ratio.
        // Example: 720×1280 drawn to 1080×1920 scales by 1.5 on both axes.
        localMatrix.preScale(1.0F * screenWidth / skinWidth, 1.0F * screenHeight / skinHeight);
        output = Bitmap.createBitmap(bitmap, 0, 0, skinWidth, skinHeight, localMatrix, false);
        // The source is recycled unless it was returned as is. The caller must use only the
        // returned bitmap after this call.
        if (output != bitmap) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * With isBatchDrawTop false, paints the background, header title and footer. With it true,
     * only the bottom-left area is repainted. Both paths then redraw the battery and clock. Type 4
     * pages, and type 5 pages when showAd is false, return before the footer and battery.
     */
    public void drawPage(TextPage textPage, int autoScroll, int pageCount, int curPageType,
                         Bitmap bitmap, Bitmap lastBitmap, Bitmap nextBitmap, boolean isBatchDrawTop, boolean showAd) {
        if (bitmap == null) {
            return;
        }

        Canvas canvas = new Canvas(bitmap);
        Canvas laseCaCanvas = null;// 滑动时需要提前画遮罩
        Canvas nextCaCanvas = null;
        // The neighbouring bitmaps are used only as a pair. If either is null, no background is
        // filled in them and no strips are copied.
        if (lastBitmap != null && nextBitmap != null) {
            laseCaCanvas = new Canvas(lastBitmap);
            nextCaCanvas = new Canvas(nextBitmap);
        }

        // 12 dp is the distance from the status bar to the header baseline and from the page
        // bottom to the footer baseline.
        int fixSize = (int) DensityUtil.dp2px(context, 12f);
        if (!isBatchDrawTop) {//不是只画底部
            if (useSkin) {
                // The skin covers the whole page. In this branch lastBitmap and nextBitmap get no
                // background fill, unlike the colour branch.
                canvas.drawBitmap(skinBitmap, 0, 0, contentPaint);
            } else {
                //颜色背景画笔
                canvas.drawColor(backgroundColor);
                if (laseCaCanvas != null) {
                    laseCaCanvas.drawColor(backgroundColor);
                    nextCaCanvas.drawColor(backgroundColor);
                }
            }

            // Header baseline: status bar height, the 12 dp gap, and the header offset from
            // TextMeasure.
            float totalY = statusBarHeight + fixSize + textMeasure.getHeaderOffset();

            if (autoScroll == 2) {
                //头部标题绘制
                String title = textPage.title;
                if (title != null) {
                    // Titles longer than 20 characters are cut to their first 20 characters
                    // followed by "...".
                    if (title.length() > 20) {
                        title = title.substring(0, 20) + "...";
                    }
                    canvas.drawText(title,
                            horizontalPadding, totalY,
                            textPaint);
                } else {
                    canvas.drawText("",
                            horizontalPadding, totalY,
                            textPaint);
                }
            }
            // These page types keep only the background and header. They copy the edge strips to
            // the neighbouring bitmaps and skip the footer, battery and clock.
            if (textPage.type == 4) {
                //绘制广告的底部背景
                if (laseCaCanvas != null) {
                    Rect top = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
                    Rect below = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
                    laseCaCanvas.drawBitmap(bitmap, top, below, null);
                    below = new Rect(0, pageHeight - verticalPadding, screenWidth, pageHeight);
                    top = new Rect(0, 0, screenWidth, verticalPadding);
                    nextCaCanvas.drawBitmap(bitmap, below, top, null);
                }
                return;
            } else if (textPage.type == 5 && !showAd) {
                //绘制广告的底部背景
                if (laseCaCanvas != null) {
                    Rect top = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
                    Rect below = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
                    laseCaCanvas.drawBitmap(bitmap, top, below, null);
                    below = new Rect(0, pageHeight - verticalPadding, screenWidth, pageHeight);
                    top = new Rect(0, 0, screenWidth, verticalPadding);
                    nextCaCanvas.drawBitmap(bitmap, below, top, null);
                }
                return;
            }

            // Footer baseline, shared by the progress text, the centred hint, the battery and the
            // clock.
            float aboveY = pageHeight - fixSize;
            if (autoScroll == 2) {
                String readPrecent = formatProgress(textPage, pageCount);
                //底部进度显示
                canvas.drawText(readPrecent,
                        screenWidth - horizontalPadding - textPaint.measureText(readPrecent),
                        aboveY,
                        textPaint);
                //底部的提示语
                ReadDescBean descBean = getRaffleDesc();
                if (descBean == null) {
                    // Example: page index 13 with ten tips shows TIPS[3].
                    String tip = TIPS[textPage.index % TIPS.length];
                    //底部的提示
                    canvas.drawText(tip,
                            (screenWidth / 2f) - (textPaint.measureText(tip) / 2),
                            aboveY,
                            textPaint);
                } else {
                    //底部的抽奖提示
                    float left = (screenWidth / 2f) - (textPaint.measureText(descBean.getTotalDesc()) / 2);
                    canvas.drawText(descBean.getLeftDesc(),
                            left,
                            aboveY,
                            textPaint);

                    left = left + textPaint.measureText(descBean.getLeftDesc());
                    canvas.drawText(descBean.getMiddleDesc(),
                            left,
                            aboveY,
                            accentPaint);

                    left = left + textPaint.measureText(descBean.getMiddleDesc());
                    canvas.drawText(descBean.getRightDesc(),
                            left,
                            aboveY,
                            textPaint);
                }
            }
        } else {
            if (textPage.type == 4) {
                //绘制广告的底部背景
                if (laseCaCanvas != null) {
                    Rect top = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
                    Rect below = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
                    laseCaCanvas.drawBitmap(bitmap, top, below, null);
                    below = new Rect(0, pageHeight - verticalPadding, screenWidth, pageHeight);
                    top = new Rect(0, 0, screenWidth, verticalPadding);
                    nextCaCanvas.drawBitmap(bitmap, below, top, null);
                }
                return;
            } else if (textPage.type == 5 && !showAd) {//广告关闭的状态处理
                //绘制广告的底部背景
                if (laseCaCanvas != null) {
                    Rect top = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
                    Rect below = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
                    laseCaCanvas.drawBitmap(bitmap, top, below, null);
                    below = new Rect(0, pageHeight - verticalPadding, screenWidth, pageHeight);
                    top = new Rect(0, 0, screenWidth, verticalPadding);
                    nextCaCanvas.drawBitmap(bitmap, below, top, null);
                }
                return;
            }

            // 批量修改遮盖状态
            float batchTopY = pageHeight - verticalPadding + contentPaint.getFontMetrics().bottom;
            //重绘底部左半区域的背景
            if (useSkin && curPageType != 4) {
                Rect srcRect = new Rect(0, (int) batchTopY, screenWidth / 2, pageHeight);
                Rect dstRect = new Rect(0, (int) batchTopY,
                        screenWidth / 2, pageHeight);
                canvas.drawBitmap(skinBitmap, srcRect, dstRect, null);
            } else {
                maskPaint.setColor(backgroundColor);
                canvas.drawRect(0, batchTopY, screenWidth / 2f, pageHeight, maskPaint);
            }
        }
        //底部电池图
        int battery_bottom = pageHeight - fixSize;
        // Battery height comes from TextMeasure. The width is the width of "xxx" in footer text
        // minus 3 dp, so the icon scales with the footer font.
        int battery_height = (int) textMeasure.getBatteryHeight();// 电池高
        int battery_width = (int) textPaint.measureText("xxx") - (int) DensityUtil.dp2px(context, 3f);// 电池宽
        int battery_per_width = battery_height - (int) DensityUtil.dp2px(context, 1.2f);// 电池内芯高度
        //电池头部尺寸
        int battery_head_height = (int) DensityUtil.dp2px(context, 3.6f);
        int battery_head_width = (int) DensityUtil.dp2px(context, 1.8f);

        int battery_left = horizontalPadding;
        int battery_border_start = battery_left + battery_width;
        // The outline has height battery_per_width and is centred on battery_bottom minus half of
        // battery_height. Example: height 30 and inner height 26 give top = bottom - 28 and
        // bottom2 = bottom - 2.
        int battery_top = battery_bottom - (battery_height + battery_per_width) / 2;
        int battery_bottom2 = battery_bottom - (battery_height - battery_per_width) / 2;
        RectF battery_rect = new RectF(battery_left, battery_top, battery_border_start, battery_bottom2);
        // 绘制电池轮廓
        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setStrokeWidth(1);// 边框线粗
        float angle = DensityUtil.dp2px(context, 1.2f);
        canvas.drawRoundRect(battery_rect, angle, angle, batteryPaint);// 画矩形电池
        // 绘制电池容量，四周各留出边框和间隙
        int percentStart = 1;
        int per_line = 2;

        // The fill is inset three pixels on each side (one for the border, two for the gap) and
        // scaled by batteryPercent. Example: a 40 px outline at 50 percent fills (40 - 6) × 0.5 =
        // 17 px.
        float percent_width = (battery_rect.width() - (percentStart + per_line) * 2) * (batteryPercent / 100f);
        float percent_left = battery_left + percentStart + per_line;
        float percent_top = battery_top + percentStart + per_line;
        float percent_right = percent_width + percent_left;
        float percent_bottom = battery_bottom2 - percentStart - per_line;
        RectF percent_rect = new RectF(percent_left, percent_top, percent_right, percent_bottom);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(percent_rect, batteryPaint);
        // 绘制电池右端头部
        int battery_head_right = battery_head_width + battery_border_start;
        // The head uses the same centre line as the outline, so both are vertically aligned
        // whatever their heights.
        int battery_head_top = battery_bottom - (battery_height + battery_head_height) / 2;
        Rect rectHead = new Rect(battery_border_start, battery_head_top,
                battery_head_right,
                battery_head_height + battery_head_top);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectHead, batteryPaint);
        //时间
        canvas.drawText(
                DateUtil.format(System.currentTimeMillis(), "HH:mm"),
                battery_head_right + DensityUtil.dp2px(context, 4f),
                battery_bottom,
                textPaint);

        // Copies the header strip (status bar plus top padding) to the same place in lastBitmap.
        // The footer strip (the last verticalPadding rows) goes to the top of nextBitmap.
        if (laseCaCanvas != null) {
            Rect top = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
            Rect below = new Rect(0, 0, screenWidth, verticalPadding + StatusBarUtil.statusBarHeight);
            laseCaCanvas.drawBitmap(bitmap, top, below, null);
            below = new Rect(0, pageHeight - verticalPadding, screenWidth, pageHeight);
            top = new Rect(0, 0, screenWidth, verticalPadding);
            nextCaCanvas.drawBitmap(bitmap, below, top, null);
        }
    }

    /**
     * 页面显示内容的绘制
     *
     * @param textPage    当前文字信息
     * @param autoScroll  显示模式
     * @param pageCount   当前的页总数
     * @param curPageType 当前页的类型
     */
    public void drawContent(TextPage textPage, int autoScroll, int pageCount,
                            int curPageType, PageBitmap pageBitmap, int type_bc_line, int startHighlightIndex, int endHighlightIndex) {
        // Nothing is drawn when there is no PageBitmap or it holds no bitmap.
        if (pageBitmap == null) {
            return;
        }
        Bitmap bitmap = pageBitmap.getBitmap();
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        // For type 4 pages the bitmap is reset first: cleared to transparent when a skin is used,
        // otherwise filled with the background colour.
        if (curPageType == 4) {
            if (useSkin) {
                canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            } else {
                canvas.drawColor(backgroundColor);
            }
        }

        if (autoScroll == 2) {
            Paint paint = this.contentPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float lastHeight = fm.bottom;
            float totalH = 0;

            //计算所有行和间距的总高度
            for (int j = 0; j < textPage.lines.size(); j++) {
                float thisPLineSpacing;
                if (j < textPage.titleLineCount) {// 是标题
                    if (j == 0) {
                        totalH += indentWidth;
                    }
                    if (j == textPage.titleLineCount - 1) {
                        thisPLineSpacing = indentWidth + textMeasure.getLineHeight();
                    } else {
                        thisPLineSpacing = textMeasure.getTitleLineHeight() + lineSpacing;
                    }
                } else {
                    if (j == textPage.lines.size() - 1) {
                        thisPLineSpacing = textMeasure.getLineHeight();
                    } else {
                        thisPLineSpacing = textMeasure.getLineHeight() + (textPage.lines.get(j + 1).isParagraphStart() ? titleSpacing : paragraphSpacing);
                    }
                }
                totalH += thisPLineSpacing;
            }
            float paddingDrift = 0f;//剩余高度平均分配到各行之间
            if (textPage.lines.size() > 1 && textPage.pageIndex != pageCount - 1) {
                // Example: contentHeight 1000, font bottom 8 and 952 px of lines over 11 lines
                // give (1000 - 8 - 952) / 10 = 4 px extra per gap. A negative result tightens the
                // gaps. Single-line pages and the chapter's last page keep their natural spacing.
                paddingDrift = (contentHeight - lastHeight - totalH) / (textPage.lines.size() - 1);
            }
            // The first baseline sits one line height below the content top. For curPageType 4
            // that top is the bitmap edge rather than the status bar plus padding.
            float y = (curPageType == 4 ?
                    textMeasure.getLineHeight() : statusBarHeight + verticalPadding + textMeasure.getLineHeight());
            y = y - 1;// 顶部留1像素距离，不被裁剪

            // Type 4 pages draw only down to 40 percent of the page height, or 40 percent of the
            // content height when curPageType is 4.
            int bcYOnePageMaxHeight = (int) (getPageHeight() * 0.4f);
            if (curPageType == 4) {
                bcYOnePageMaxHeight = (int) (getContentHeight() * 0.4f);
            }

            for (int j = 0; j < textPage.titleLineCount; j++) {// 标题部分
                TextLine textLine = textPage.lines.get(j);
                if (j == 0) {
                    y += indentWidth;
                }
                canvas.drawText(textLine.text, horizontalPadding, y, titlePaint);
                if (j == textPage.titleLineCount - 1) {// 最后一行
                    // After the last title line the gap is indentWidth plus one body line height,
                    // the same amount counted in totalH.
                    y += indentWidth + textMeasure.getLineHeight() + paddingDrift;
                } else {
                    y += (textMeasure.getTitleLineHeight() + lineSpacing) + paddingDrift;
                }
            }

            for (int j = textPage.titleLineCount; j < textPage.lines.size(); j++) {// 正文部分
                TextLine textLine = textPage.lines.get(j);
                int firstIndent = 0;
                if (textLine.isParagraphStart()) {//首行缩进
                    firstIndent = (int) (textMeasure.getCharWidth() * 2.0F);
                }

                float words_width = textMeasure.measureLine(textLine.text);
                // 字间距
                float separator = 0;
                // Lines that do not end a paragraph are justified by splitting the spare width
                // over the gaps between characters. Example: contentWidth 1000, no indent, 970 px
                // of glyphs and 31 characters give 1 px per gap.
                if (!textLine.isParagraphEnd()) {// 非结尾行,使分散
                    if (textLine.text.length() > 1) {
                        //两个汉字之间的空隙计算
                        separator = (contentWidth - firstIndent - words_width) / (textLine.text.length() - 1);
                    }
                } else {
                    if (textLine.text.length() > 1) {
                        // Lines that end a paragraph get 5 px gaps, unless that would overflow the
                        // content width; then they are justified like other lines.
                        separator = 5;
                        float aw = (textLine.text.length() - 1) * separator + firstIndent + words_width;
                        if (aw > contentWidth) {
                            separator = (contentWidth - firstIndent - words_width) / (textLine.text.length() - 1);
                        }
                    }
                }

                // 到下一行的距离
                float tbh = 0;
                if (j < textPage.lines.size() - 1) {
                    if (textPage.lines.get(j + 1).isParagraphStart()) {// 是开头行
                        tbh = textMeasure.getLineHeight() + titleSpacing + paddingDrift;
                    } else {
                        tbh = textMeasure.getLineHeight() + paragraphSpacing + paddingDrift;
                    }
                }

                // On type 4 pages, the line that would push past the limit has its last two
                // characters replaced by "……". This assigns textLine.text, so the TextPage keeps
                // the shortened text.
                if (textPage.type == 4) {
                    if ((y + tbh) > bcYOnePageMaxHeight) {
                        int count = textLine.text.length();
                        if (count > 2) {
                            textLine.text = textLine.text.substring(0, count - 2) + "……";
                        } else {
                            textLine.text = textLine.text + "……";
                        }
                    }
                }

                int xDrift = horizontalPadding + firstIndent;// 头边际和缩进
                int startPos = 0;
                int endPos = 0;
                //单行 逐个字绘制文字
                for (int k = 0; k < textLine.text.length(); k++) {
                    String word = textLine.text.substring(k, k + 1);
                    canvas.drawText(word, xDrift, y, contentPaint);
                    int wordIndex = textLine.offset + k;
                    // 划线范围的起止横坐标
                    if (wordIndex >= startHighlightIndex && startPos == 0) {
                        startPos = xDrift;
                    }
                    xDrift = (int) (xDrift + (textMeasure.measureChar(word) + separator));
                    if (wordIndex <= endHighlightIndex) {
                        endPos = xDrift;
                    }
                }

                // 划选下划线
                if (type_bc_line == 2 && startPos != 0 && endPos != 0) {
                    // The underline sits 2 dp plus two fifths of paragraphSpacing below the
                    // baseline, inside the gap before the next line.
                    float yY = y + (DensityUtil.dp2px(context, 2f) + paragraphSpacing * 2 / 5f);
                    canvas.drawLine(startPos,
                            yY,
                            endPos,
                            yY,
                            linePaint);
                }

                // On the last line tbh is 0, so y stays at that line's baseline.
                y += tbh;
                if (textPage.type == 4 && y > bcYOnePageMaxHeight) {
                    break;
                }
            }
            // Stores the last drawn baseline, or the position just past the limit for type 4
            // pages, on the TextPage.
            textPage.height = (int) y;//记录绘制到的高度
            // For type 4 pages without a title, the bitmap's top offset is the gap that would
            // precede the first line minus the font's bottom metric.
            if (curPageType == 4 && textPage.titleLineCount == 0 && textPage.lines.size() > 0) {
                boolean thisTitle = textPage.lines.get(0).isParagraphStart();
                int needOffset = thisTitle ? titleSpacing : paragraphSpacing;
                pageBitmap.setTopOffset(needOffset - (int) lastHeight);
            }
        } else {
            String content = "";
            if (autoScroll == 5) {
                content = "该图书已下架";
            }
            Paint.FontMetrics fm = contentPaint.getFontMetrics();
            // totalH is top minus bottom, which is negative. The baseline therefore lands half a
            // font height below the page centre: page 2000, top -40 and bottom 10 give 1025. Only
            // autoScroll 5 has a notice; other modes draw an empty string.
            float totalH = fm.top - fm.bottom;
            float totalW = contentPaint.measureText(content);
            float singleContentLeft = (screenWidth - totalW) / 2;
            canvas.drawText(content, singleContentLeft, (pageHeight - totalH) / 2, contentPaint);
        }
    }


    /**
     * @return 背景颜色
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 　获取抽奖的描述
     *
     * @return
     */
    public ReadDescBean getRaffleDesc() {
        // Returns null whenever the draw prompt should not show: when ClickGuard.isToday holds for
        // the stored raffle date or for the last draw time; when the context is not an Activity;
        // when there is no config or condition list; when the days since activation are outside 0
        // to 6; when drawnCnt is outside 0 to 6; or when the goal is already met. Any exception
        // also yields null.
        try {
            if (ClickGuard.isToday(AppPrefs.getLastRaffleDate(context))) {
                return null;
            }
            if (!(context instanceof Activity)) {
                return null;
            } else {
                Activity activity = (Activity) context;
                AppBasicInfo.CashRaffleCfgBean cashRaffleCfgBean =
                        ((EvveZaApplication) (activity.getApplication())).getRaffleCfgBean();
                if (cashRaffleCfgBean == null) {
                    return null;
                }
                if (cashRaffleCfgBean.getCondList() == null) {
                    return null;
                }
                String lastDrawTime = cashRaffleCfgBean.getLastDrawTime();
                if (!TextUtils.isEmpty(lastDrawTime) && ClickGuard.isToday(lastDrawTime)) {
                    return null;
                } else {
                    int n = ClickGuard.daysSince(cashRaffleCfgBean.getActivateTime());
                    if (n > 6 || n < 0) {
                        return null;
                    } else {
                        int drawnCnt = cashRaffleCfgBean.getDrawnCnt();
                        if (drawnCnt < 0 || drawnCnt > 6) {
                            return null;
                        }
                        // drawnCnt selects the condition for the next draw, and its am value is
                        // the required amount. A list with fewer than drawnCnt + 1 entries throws
                        // and ends in null.
                        AppBasicInfo.CashRaffleCfgBean.CondListBean nObj = cashRaffleCfgBean.getCondList().get(drawnCnt);
                        int condType = cashRaffleCfgBean.getCondType();
                        ReadDescBean retBean = new ReadDescBean();
                        retBean.setLeftDesc("再读");
                        retBean.setRightDesc("可抽奖");
                        //阅读时间
                        if (condType == 1) {
                            int needReadTime = AppPrefs.getReadMinutes(activity);
                            // Example: am 30 with 12 minutes read gives the middle segment "18分钟".
                            // The full sentence, used only for centring, is "再读18分钟可抽奖".
                            if (needReadTime >= nObj.getAm()) {
                                return null;
                            } else {
                                retBean.setMiddleDesc((nObj.getAm() - needReadTime) + "分钟");
                                retBean.setTotalDesc("再读" + (nObj.getAm() - needReadTime) + "分钟可抽奖");
                                return retBean;
                            }
                        } else if (condType == 2) {
                            int needReadCount = AppPrefs.getReadChapterCount(activity);
                            // The chapter goal works the same way: am 10 with 7 chapters read
                            // leaves 3, shown as "3章".
                            int n2 = nObj.getAm() - needReadCount;
                            if (n2 <= 0) {
                                return null;
                            } else {
                                retBean.setMiddleDesc(n2 + "章");
                                retBean.setTotalDesc("再读" + n2 + "章可抽奖");
                                return retBean;
                            }
                        } else {
                            return null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return 获取页面真实高度
     */
    public int getPageHeight() {
        return pageHeight;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    /**
     * Returns the current skin object. setSize replaces it and recycleSkin recycles it, so a
     * reference kept by a caller can go stale.
     */
    public Bitmap getSkinBitmap() {
        return skinBitmap;
    }

    /**
     * 在页脚显示阅读进度百分比
     */
    public String formatProgress(TextPage aiPage, int currentTotalPage) {
        if (aiPage == null) {
            return "0.0%";
        }

        // Example: pageIndex 4 of 12 pages gives 41.666…, formatted as "41.7". A non-positive
        // total gives 0.
        float percent = currentTotalPage > 0 ? (float) ((aiPage.pageIndex + 1) * 100) / currentTotalPage : 0;
        DecimalFormat df = new DecimalFormat("0.0");
        String progress = df.format(percent);
        // The last page always shows "100" rather than a rounded figure. Type 4 pages show "0"
        // regardless of position.
        if (aiPage.pageIndex + 1 == currentTotalPage) {
            progress = "100";
        }
        if (aiPage.type == 4) {
            progress = "0";
        }
        return progress + "%";
    }

    /**
     * @return 页面正文高度
     */
    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * @return 是否采用了皮肤
     */
    public boolean isUseSkin() {
        return useSkin;
    }

    /**
     * 加载章节后的排版
     *
     * @param chapterContent 章节内容
     * @param startPos       需要到达的目标位置，小于0时定位到最后一页
     */
    public PageResult layoutPage(ChapterContent chapterContent, int startPos) {
        // A negative startPos means open at the chapter end: the whole chapter is laid out in one
        // pass and startPageIndex is set to the last page.
        boolean needResetLastNormalPage = false;
        if (startPos < 0) {
            needResetLastNormalPage = true;
            startPos = 0;
        }
        //排版到目标位置
        PageResult pageResult = paginate(chapterContent.getTitle(),
                chapterContent.getContent(),
                true,
                true,
                startPos,
                0);

        List<TextPage> pageList = pageResult.pages;
        if (pageList == null) {
            return pageResult;
        }

        // The first pass can stop early only when startPos is positive.
        if (pageResult.stopped) {
            //目标位置之前的页面从后往前重新排版
            List<TextPage> newPageList = rearrangePages(pageList);
            // Offsets count the title plus one newline before the content, so subtracting them
            // turns the chapter offset into an index into the content string. Example: a title of
            // length 5 and startPos 120 give content index 114.
            int readingPos = startPos - chapterContent.getTitle().length() - 1;
            if (readingPos < 0) {
                readingPos = 0;
            }
            // The second pass skips the title and begins at that content index. Its displayedCount
            // is startPos, so offsets continue the chapter numbering, and its startPos of 0 lays
            // out all the remaining text.
            PageResult secondPage = paginate(chapterContent.getTitle(),
                    chapterContent.getContent()
                            .substring(readingPos),
                    false,
                    pageResult.nextStartsParagraph,
                    0,
                    startPos);

            String oldPage = "";
            for (int j = 0; j < pageResult.pages.size(); j++) {
                TextPage tempPage = pageResult.pages.get(j);
                for (int m = 0; m < tempPage.lines.size(); m++) {
                    TextLine textLine = tempPage.lines.get(m);
                    oldPage = oldPage + textLine.text + "\n";
                }
                oldPage = oldPage + "\n";
            }

            String rearrangePage = "";
            for (int j = 0; j < newPageList.size(); j++) {
                TextPage tempPage = newPageList.get(j);
                for (int m = 0; m < tempPage.lines.size(); m++) {
                    TextLine textLine = tempPage.lines.get(m);
                    rearrangePage = rearrangePage + textLine.text + "\n";
                }
                rearrangePage = rearrangePage + "\n";
            }

            // The reflowed pages before the target come first, then the pages from the target
            // onward.
            if (secondPage.pages != null) {
                newPageList.addAll(secondPage.pages);
            }
            pageResult.pages = newPageList;
            //重新编号
            for (int j = 0; j < pageResult.pages.size(); j++) {
                TextPage page = pageResult.pages.get(j);
                page.index = j;
                page.pageIndex = j;
                if (page.lines.size() > 0) {
                    page.startOffset = page.lines.get(0).offset;
                }
            }
        }

        if (needResetLastNormalPage) {
            pageResult.startPageIndex = pageResult.pages.size() - 1;
        }
        return pageResult;
    }

    /**
     * contentWidth drops both side paddings; contentHeight drops top and bottom padding and the
     * status bar. Example: 1080×1920 with 54 px sides, 150 px vertical padding and a 72 px status
     * bar gives 972 × 1548.
     */
    void setSize(int width, int height) {
        screenWidth = width;
        pageHeight = height;
        contentWidth = width - horizontalPadding * 2;
        contentHeight = height - verticalPadding * 2 - statusBarHeight;
        // scaleBitmap recycles the previous skin whenever it makes a new one, so the old reference
        // must not be used afterwards. After recycleSkin, skinBitmap is null and stays null here.
        skinBitmap = scaleBitmap(skinBitmap, screenWidth, pageHeight);
    }

    /**
     * 回收皮肤的位图
     */
    public void recycleSkin() {
        // The recycled check keeps a second call from recycling twice. Nulling the field makes
        // later setSize calls keep it null.
        if (skinBitmap != null && !skinBitmap.isRecycled()) {
            skinBitmap.recycle();
            skinBitmap = null;
        }
    }

    /**
     * 设置文本样式
     *
     * @param texture   纹理
     * @param bcColor   背景颜色
     * @param fontColor 字体颜色
     * @param isNight   是否夜晚
     * @param useSkin   是否采用皮肤
     */
    public void setTheme(int texture, int bcColor, int fontColor, boolean isNight, boolean useSkin) {
        this.nightMode = isNight;
        this.useSkin = useSkin;
        this.backgroundColor = bcColor;
        this.textColor = fontColor;
        textPaint.setColor(fontColor);
        // setColor also sets alpha from the colour value, so the 130 alpha must be applied after
        // it, both here and for the battery paint.
        textPaint.setAlpha(130);// 改 透明度
        titlePaint.setColor(this.textColor);
        contentPaint.setColor(this.textColor);
        batteryPaint.setColor(this.textColor);
        batteryPaint.setAlpha(130);// 改 透明度
        maskPaint.setColor(this.backgroundColor);
        // Night mode uses a darker red underline and a grey accent; day mode uses brighter red for
        // both.
        if (this.nightMode) {
            lineColor = 0xff830004;
            accentPaint.setColor(Color.parseColor("#999999"));
        } else {
            lineColor = 0xfffd454a;
            accentPaint.setColor(Color.parseColor("#FD454A"));
        }
        linePaint.setColor(lineColor);
    }

    /**
     * 根据view宽度和字体缩放计算各种间距
     *
     * @param mViewWidth
     */
    public void updateSpacing(int mViewWidth) {
        this.viewWidth = mViewWidth;
        int baseSpacing = DensityUtil.sp2px(context, 5);
        // Spacing scales with view width, the display spacing factor and sizeScale, on a 5 sp
        // base. Example: width 1080, spacing factor 0.01, sizeScale 1 and a 15 px base give
        // int(9.72) + 15 = 24.
        int spacing = (int) (mViewWidth * 0.9f * DisplayConfig.getInstance().getSpacingScale() * sizeScale) + baseSpacing;
        paragraphSpacing = spacing;
        lineSpacing = spacing;
        // With spacing 24 and base 15, titleSpacing is 15 + int(38.4) = 53 and indentWidth is
        // int(45.05) = 45.
        titleSpacing = baseSpacing + (int) (spacing * 1.6f);
        indentWidth = (int) (titleSpacing * 0.85f);
    }

    /**
     * 设置文字尺寸
     *
     * @param textSize
     */
    public void setTextScale(int textSize) {
        // The reference size that counts as scale 1.0 depends on scaledDensity: 24 above 3, 22
        // below 2, otherwise 23. Example: size 23 at density 2.75 gives sizeScale 1.0.
        int baseTextSize = 23;//占比的基础字体
        if (DisplayConfig.getInstance().getDisplayMetrics().scaledDensity > 3) {
            baseTextSize = 24;
        }
        if (DisplayConfig.getInstance().getDisplayMetrics().scaledDensity < 2) {
            baseTextSize = 22;
        }
        sizeScale = textSize / (float) baseTextSize;
        this.textSize = CommonUtils.toTextSizePx(context, (float) textSize);

        // Title text is 6 sp larger than body text.
        titleTextSize = this.textSize + DensityUtil.sp2px(context, 6);
        contentPaint.setTextSize(this.textSize);
        titlePaint.setTextSize(titleTextSize);

        // TextMeasure holds these same Paint objects, so its cached measurements are dropped after
        // the sizes change.
        textMeasure.reset();//字体变化时，其测量数据重新初始化

        // Spacing depends on sizeScale. Until a view width is known, the spacing fields keep their
        // old values until updateSpacing is called.
        if (viewWidth > 0) {
            //更新间距
            updateSpacing(viewWidth);
        }
    }

    public void setBatteryPercent(int batteryPercent) {
        // drawPage turns this value into the fill fraction batteryPercent / 100. A new value shows
        // at the next draw.
        this.batteryPercent = batteryPercent;
    }
}
