/*
 * Lays out a chapter's title and body text into pages of TouchTrail lines, then draws those pages
 * onto bitmaps with background, header, footer, battery and clock. setTheme, setBaseFontPx,
 * setLineSpace, setPadding and onSizeChanged fill in the paints, gaps and content size that paging
 * measures against. buildPageAt then runs paginate, reflowLines and a second paginate to build a
 * PageResult. drawPage paints the page frame and drawAnimPage paints the lines, and drawAnimPage
 * also stores each line's on-screen box in its TouchTrail. The selection methods read those boxes
 * and share the selStart and selEnd fields, so a page must be drawn before its text can be
 * selected.
 */
package com.evveza.adreader.ui.read.readPage.paging;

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
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.newUserRaffle.ReadDescBean;
import com.evveza.adreader.bean.read.ReadCopyCoordBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.animation.PageBitmap;
import com.evveza.adreader.ui.read.typeface.FontFiles;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.common.StringUtils;
import com.evveza.common.YYUtils;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadSettingConf;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import log.LogUtil;
import app.session.AppState;

public class TxtEngine {

    private static final String TAG = "TxtEngine";

    /**
     * Paddings are dp values that initPadding turns into pixels. FOOTER_SIZE is the sp size of the
     * header and footer text. TITLE_GAP_SP is how many sp the title font is set above the body
     * font in setBaseFontPx and setFontSize.
     */
    private static final int PADDING_TOP_DP = 50;
    private static final int PADDING_LEFT_DP = 18;
    private static final int FOOTER_SIZE = 12;
    private static final int TITLE_GAP_SP = 6;

    /**
     * Horizontal gap in dp between the battery terminal and the clock text drawn by drawPage.
     */
    private static final float SPACE_DP = 4;

    /**
     * Tips 字符串数组
     */
    private static final String[] TIPS = {"广告是为了更多图书可以免费", "点击屏幕中央进行阅读设置", "点击屏幕中央可以调节亮度",
            "点击屏幕中央可以设置字体大小", "点击屏幕中央可以切换夜间模式", "点击屏幕中央可以查看目录",
            "有问题请在我的-意见反馈里反馈", "向您索要银行卡信息的都可能诈骗", "要求事先打款汇款的都可能是诈骗",
            "网上汇款需谨慎以防被骗"};

    /**
     * Battery level from setProgress. drawPage takes it as a percentage of the battery's inner
     * width when it sizes the fill bar.
     */
    private int progress;


    /**
     * Selection corners in screen pixels. selectAtPoint and adjustSelection write them;
     * drawAnimPage, getCopyCoord, getSelectedText and the isNear checks read them. After snapping,
     * the start Y sits on a line's startY (its top edge) and the end Y on a line's endY (its
     * bottom edge). The line-matching tests in those methods rely on this.
     */
    private float selStartX, selStartY, selEndX, selEndY;

    /**
     * Skin background, decoded at construction and stretched to the view size by onSizeChanged.
     * drawPage draws it when useSkinBg is set, and recycleBackground leaves it null.
     */
    private Bitmap backgroundBitmap;
    /**
     * Skin decorations that setTheme decodes for skins that have them; otherwise null. drawPage
     * draws each one only when it is not null.
     */
    private Bitmap topLeftLogo;
    private Bitmap midLogo;
    private Bitmap bottomLogo;


    /**
     * Divisor in formatProgress. It stays 0 until setChapterCount is called, and 0 makes the
     * footer read 0.0%.
     */
    private int chapterCount;
    private boolean isNight;
    /**
     * Set from setTheme's isSkin. It makes drawPage use backgroundBitmap instead of bgColor, and
     * makes drawAnimPage clear to transparent instead of filling a colour when screenMode is 4.
     */
    private boolean useSkinBg;
    private int bgColor;


    /**
     * borderPaint draws the battery outline, fill and terminal in the text colour, at the alpha
     * setTheme gives it. textPaint draws header and footer text. redPaint draws only the middle
     * part of the raffle prompt.
     */
    private Paint borderPaint;
    private Paint textPaint, redPaint;
    private Paint titlePaint;
    private Paint bgPaint;
    /**
     * contentPaint sizes and draws body text and is also the paint passed when skin bitmaps are
     * drawn. titlePaint draws title lines. highlightPaint draws the selection band, selectPaint
     * the handles and underlinePaint the underline range in drawAnimPage.
     */
    private Paint contentPaint;
    private Paint underlinePaint;
    private Paint highlightPaint;
    private Paint selectPaint;
    /**
     * Built from contentPaint, titlePaint and textPaint in initPaints. Its line heights and
     * character widths drive both paging and drawing. setBaseFontPx calls its refresh after
     * changing text sizes.
     */
    private TextMeasurer metrics;

    /**
     * Text area in pixels, set by onSizeChanged. Both are 0 before that, in which case paginate
     * returns no pages.
     */
    private int contentWidth;
    private int contentHeight;

    private Context context;
    private int screenWidth;
    private int screenHeight;
    private int paddingLeft;
    private int paddingTop;
    /**
     * Height kept clear at the top for the status bar. It is added above paddingTop when drawing
     * and subtracted from contentHeight.
     */
    private int statusBarOffset;
    private int textColor;
    private int lineColor;
    private int titleSize;
    private int fontSize;
    /**
     * Vertical gaps in pixels from setLineSpace: lineGap between lines of one paragraph,
     * paraEndGap after a paragraph's last line, paraGap between title lines, and indentWidth above
     * the first title line and between title and body. All are 0 until setLineSpace runs.
     */
    private int lineGap, paraGap, paraEndGap, indentWidth;
    private int lineSpace;
    private int skin;
    /**
     * Chosen font size divided by a density-based reference size, set in setBaseFontPx.
     * setLineSpace multiplies it into the gaps, so while it is 0 the line-space part of every gap
     * drops out.
     */
    private float fontScale;

    /**
     * Colour resources for the selection band and the handles. setTheme picks a pair per skin;
     * initPaints applies these defaults at construction.
     */
    private int skinColorRes = R.color.color_F1DAA7;
    private int skinAccentRes = R.color.color_FCA746;

    /**
     * context is stored first because both init methods read it. Colours and font sizes are still
     * 0 here; setTheme and setBaseFontPx fill them in. The skin background is decoded mutable and
     * without alpha (RGB_565), at the resource's own size until onSizeChanged stretches it.
     */
    public TxtEngine(Context context) {
        this.context = context;
        initPadding();
        initPaints();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inMutable = true;
        backgroundBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.yy_read_skin, options);
    }

    /**
     * Compares a one-character string against a fixed set of closing marks in half and full width.
     * paginate uses it to keep such marks from opening a line. Opening marks such as a left quote
     * are not in the set.
     */
    private boolean isPunctuation( String str ) {
        return ",".equals(str) || "，".equals(str) || ".".equals(str) || "。".equals(str) || "!".equals(str) ||
                "！".equals(str) || ";".equals(str) || "；".equals(str) || ":".equals(str) || "：".equals(str) ||
                "?".equals(str) || "？".equals(str) || "\"".equals(str) || "”".equals(str) || "…".equals(str);
    }

    /**
     * Breaks the title (when isFirst) and the newline-separated paragraphs of content into lines
     * and pages. Widths come from breakText and heights from metrics. contentOffset is the chapter
     * offset of content's first character; each line records the running offset, and each
     * paragraph end adds one for its newline. With a positive targetOffset, paging stops once the
     * offset reaches the target. The result carries whether the target was reached, the pages, how
     * many pages lead up to the target, and whether the text after the stop begins a paragraph.
     */
    private PageResult paginate( String title, String content, boolean isFirst, boolean startsAtParagraph,
                                 int targetOffset, int contentOffset ) {
        // Without a size from onSizeChanged no line can fit, so an empty result with a null page
        // list comes back; buildPageAt passes it straight through.
        if (contentHeight <= 0 || contentWidth <= 0) {
            return new PageResult(false, null, 0, false);
        }

        // Each newline starts a paragraph. An empty paragraph places no line but still counts one
        // offset for its newline. If the page already has lines, it also takes the paragraph-end
        // gap swap below.
        String[] paragraphs = content.split("\n");
        List<PageInfo> pageList = new ArrayList<>();
        List<TouchTrail> buffer = new ArrayList<>(); // 当前页的行
        // This local shadows the field and counts down the height still free on the page in
        // progress. this.contentHeight is the full page height it resets to.
        int contentHeight = this.contentHeight;        // 当前页剩余高度
        int pIndex = 0;
        int titleLineCount = 0; // 当前页标题行数
        // Returned to the caller; it is false when paging stops inside a paragraph, so the text
        // after the stop point does not begin a paragraph.
        boolean paragraphStart = true; // 下一次分页是否从段首开始
        int maxPageCount = 0; // 目标位置所在页
        boolean reachedTarget = false; // 是否已到达目标位置
        // Set when the target falls exactly on a page end. From then on, target checks are skipped
        // and paging runs to the end of the text.
        boolean passedTarget = false;

        try {
            // The label lets the paragraph-level target check leave both loops at once.
            paging:
            while (isFirst || pIndex < paragraphs.length) {
                String sentence;
                if (isFirst) { //判断当前是否第一页
                    // The first run reserves indentWidth once, above the title.
                    contentHeight -= indentWidth;  //第一页需要顶部缩进，所以高度扣除缩进间距
                    sentence = title;
                } else {
                    sentence = paragraphs[pIndex++];
                }

                boolean indent; // 首行缩进标志位
                // A false startsAtParagraph means the paragraph resumes in the middle, so its first line
                // gets no indent. It is set back to true so later paragraphs are indented.
                if (!startsAtParagraph) {
                    startsAtParagraph = true;
                    indent = false;
                } else {
                    indent = true;
                }

                // Each pass cuts one line off the front of sentence. A pass that closes a full
                // page places nothing and retries the same text.
                while (sentence.length() > 0) {    //换行
                    int height; // 放下本行后的剩余高度

                    if (isFirst) {
                        // height is what would remain after placing this line; title lines use the
                        // taller title line height.
                        height = (int) (contentHeight - metrics.getTitleLineHeight()); // 标题行高度
                    } else {
                        height = (int) (contentHeight - metrics.getLineHeight()); // 普通行高度
                    }

                    // Closing a page: height records the space used. Lines are copied so that
                    // clearing buffer does not empty the page. Offsets are filled only when the
                    // page has lines.
                    if (height < 0) { // 高度不足，另起一页
                        PageInfo page = new PageInfo();
                        page.kind = 1;
                        page.index = pageList.size();
                        page.seq = page.index;
                        page.height = this.contentHeight - contentHeight;
                        page.title = title;
                        page.lines = new ArrayList<>(buffer);
                        page.titleLineCount = titleLineCount;

                        if (buffer.size() > 0) {
                            // The end offset is exclusive, so a line at 100 with 20 characters ends
                            // at 120.
                            page.startCharOffset = buffer.get(0).offset;
                            TouchTrail lastLine =
                                    page.lines.get(page.lines.size() - 1);
                            int length = TextUtils.isEmpty(lastLine.text) ? 0 : lastLine.text.length();
                            page.endCharOffset = lastLine.offset + length;
                        }
                        pageList.add(page);
                        buffer.clear();
                        // The remaining height resets to a full page and continue retries the same
                        // sentence, so the line that did not fit opens the new page.
                        contentHeight = this.contentHeight;
                        titleLineCount = 0;
                        continue;
                    }

                    // The width budget leaves a fifth of a character spare, and indented lines
                    // lose two more character widths. Example: contentWidth 972 and a character
                    // width of 50 give 962, or 862 for an indented line.
                    int budgetWidth = contentWidth - (int) (metrics.getCharWidth() * 0.2F);
                    int lineWidth;
                    float[] txtWidth = new float[1];

                    // breakText 测文本宽度
                    if (isFirst) {
                        // Title lines are measured with titlePaint and never take the body indent.
                        lineWidth = titlePaint.breakText(sentence, true, budgetWidth, txtWidth);
                    } else {
                        if (indent) {
                            budgetWidth = (int) (budgetWidth - metrics.getCharWidth() * 2.0F);
                        }
                        lineWidth = contentPaint.breakText(sentence, true, budgetWidth, txtWidth);
                    }

                    //断句处理
                    if (sentence.length() > lineWidth) {
                        // The break point is adjusted only when the text does not all fit on this
                        // line. keepBreak stays false unless the character that would open the
                        // next line is punctuation and the last two characters of this line are
                        // punctuation too. In that case the break stands and the next line opens
                        // with the mark.
                        boolean keepBreak = false;
                        if (lineWidth > 3 && isPunctuation(sentence.substring(lineWidth, lineWidth + 1))) {
                            int lastCharIndex = lineWidth - 1;
                            // 本行末尾已有两个标点时保持断句位置
                            keepBreak = isPunctuation(sentence.substring(lastCharIndex, lineWidth))
                                    && isPunctuation(sentence.substring(lineWidth - 2, lastCharIndex));
                        }
                        // 下一行以标点开头时，把本行末尾的字移到下一行
                        while (!keepBreak && lineWidth > 3) {
                            // Example: breakText fits 20 characters and the 21st is '。'. lineWidth
                            // drops to 19, so the 20th character moves down with the mark. The
                            // step back repeats while the next line would still open with
                            // punctuation, and it stops at 3 characters.
                            if (!isPunctuation(sentence.substring(lineWidth, lineWidth + 1))) {
                                break;
                            }
                            --lineWidth;
                        }
                    }

                    // The line keeps the first lineWidth characters; sentence keeps the rest for
                    // the next pass.
                    String shownText = sentence.substring(0, lineWidth);
                    sentence = sentence.substring(lineWidth);

                    // 构建单行 TouchTrail 文本框
                    TouchTrail line = new TouchTrail(
                            shownText, //显示的文字
                            contentOffset, //本行字符起始位置
                            indent, //当前是否缩进
                            sentence.length() <= 0); //当前段落是否结束

                    // The paragraph-end flag is true only on the line that empties sentence. The
                    // offset is the chapter position of the line's first character, and page start
                    // and end offsets are built from it.
                    buffer.add(line);
                    // contentOffset now points just past this line. This is the exclusive end that
                    // page offsets use.
                    contentOffset += lineWidth;
                    int gap;
                    // The gap below a line is paraGap for title lines and lineGap for body lines.
                    // The gap after a paragraph's last line is swapped once the paragraph ends.
                    if (isFirst) {
                        titleLineCount++;
                        gap = this.paraGap;
                    } else {
                        gap = this.lineGap;  // 行间距
                    }
                    // The result may go negative; the next line's height check then opens a new
                    // page.
                    contentHeight = height - gap;

                    // Before the target, or when there is no target, paging continues and the
                    // paragraph's later lines lose the indent.
                    if (passedTarget || targetOffset <= 0 || contentOffset < targetOffset) {
                        indent = false;
                        continue;
                    }

                    // 到达目标位置，本段剩余文字留给下一次分页
                    if (sentence.length() > 0) {
                        // When the target falls mid-paragraph, the caller is told the rest does
                        // not begin a paragraph. If paging resumes here, the remainder is laid out
                        // without an indent.
                        startsAtParagraph = false;
                        paragraphStart = false;
                    }
                    reachedTarget = true;
                    // pIndex already points past this paragraph, so --pIndex writes the unplaced
                    // remainder back into its slot. If paging resumes after passing the target,
                    // that remainder is read next.
                    paragraphs[--pIndex] = sentence;
                    break;
                }

                if (!reachedTarget) {
                    // One offset for the newline that separated the paragraphs.
                    contentOffset++; // 换行符
                    if (isFirst) {
                        // After the title, the trailing paraGap is swapped for indentWidth between
                        // title and body.
                        contentHeight = contentHeight - indentWidth + paraGap;
                    } else if (buffer.size() != 0) {
                        // After a body paragraph, the trailing lineGap is swapped for paraEndGap.
                        // Example: with lineGap 42 and paraEndGap 82, 40 px more is taken from the
                        // page.
                        contentHeight = contentHeight - paraEndGap + lineGap;
                    }
                }

                if (isFirst) {
                    isFirst = false;
                }

                // Target check at a paragraph end, counting the newline, so a target that lands
                // between paragraphs is caught here.
                if (!passedTarget && targetOffset > 0 && contentOffset >= targetOffset) {
                    reachedTarget = true;
                }

                if (reachedTarget) {
                    // maxPageCount counts the pages up to and including the one that holds the
                    // target. Example: two closed pages plus lines still in buffer give 3.
                    maxPageCount = pageList.size();
                    if (buffer.size() > 0) {
                        maxPageCount++;
                    }
                    // Paging stops at the target unless the target is exactly this offset and less
                    // than a line height is left. In that case the page is full right at the
                    // target, so paging goes on and passedTarget turns off further target checks.
                    if (!(contentHeight < metrics.getLineHeight()) || contentOffset != targetOffset) {
                        break paging;
                    }
                    // 目标位置恰好在页尾，继续分页
                    reachedTarget = false;
                    passedTarget = true;
                }
            }

            // Closes the page in progress. When paging stopped at the target, this is the target's
            // page.
            if (buffer.size() != 0) {
                PageInfo page = new PageInfo();
                page.kind = 1;
                page.seq = page.index = pageList.size();
                // The remaining height can drop below zero after the last gap; the page then
                // counts as fully used.
                if (contentHeight <= 0) {
                    page.height = this.contentHeight;
                } else {
                    page.height = this.contentHeight - contentHeight;
                }
                page.title = title;
                page.lines = new ArrayList<>(buffer);
                page.titleLineCount = titleLineCount;

                if (buffer.size() > 0) {
                    page.startCharOffset = buffer.get(0).offset;
                    TouchTrail lastLine =
                            page.lines.get(page.lines.size() - 1);
                    int length = TextUtils.isEmpty(lastLine.text) ? 0 : lastLine.text.length();
                    page.endCharOffset = lastLine.offset + length;
                }
                pageList.add(page);
                buffer.clear();
            }
        } catch (Exception e) {
            // Any exception ends paging, and the pages and flags gathered so far are still
            // returned.
            e.printStackTrace();
        }

        // The page list is non-null here even when no page was made; only the size check at the
        // top gives null pages.
        return new PageResult(reachedTarget, pageList, maxPageCount, paragraphStart);
    }

    /**
     * 缩放图片
     */
    private Bitmap scaleBitmap( Bitmap originalBitmap, int width, int height ) {
        // Stretches the source to exactly width by height, ignoring aspect ratio. It recycles the
        // source whenever a new bitmap is made, so callers must drop their old reference. Null
        // input or a non-positive size gives null.
        if (originalBitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width / originalWidth);
        float scaleHeight = ((float) height / originalHeight);
        matrix.preScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, originalHeight, matrix, false);
        // createBitmap can hand back the source itself when nothing changes. Recycling it then
        // would leave the caller holding a dead bitmap.
        if (newBitmap != originalBitmap) {
            originalBitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Same title-size rule as setBaseFontPx, but it only stores the sizes and leaves paints and
     * metrics untouched.
     */
    private void setFontSize( int fontSize ) {
        this.fontSize = fontSize;
        int offset = ScreenUtils.spToPx(this.context, TITLE_GAP_SP);
        this.titleSize = this.fontSize + offset;
    }

    /**
     * Repacks the pages paginate produced so that the last page is full. It walks every line from
     * the last back to the first, filling pages from the bottom up, and leaves any shortfall on
     * the earliest page. buildPageAt uses it so the page that ends at the target is a full page.
     * Example, ignoring gaps: 25 lines where a page holds 10 give pages of 5, 10 and 10 instead of
     * 10, 10 and 5.
     */
    private List<PageInfo> reflowLines( List<PageInfo> pageList ) {
        if (pageList == null || pageList.size() <= 0) {
            return new ArrayList<>();
        } else {
            // Heights count down from a full page, mirroring paginate's sums but from the bottom
            // up.
            int remainingHeight = contentHeight;
            PageInfo firstPage = pageList.get(0);
            List<PageInfo> reflowPages = new ArrayList<>();
            List<TouchTrail> buffer = new ArrayList<>();

            for (int i = pageList.size() - 1; i >= 0; --i) {
                PageInfo curPage = pageList.get(i);
                for (int j = curPage.lines.size() - 1; j >= 0; --j) {
                    TouchTrail line = curPage.lines.get(j);
                    boolean titleLine;
                    // Only lines on the first source page below titleLineCount count as title lines.
                    if (i == 0 && j < curPage.titleLineCount) {
                        titleLine = true;
                    } else {
                        titleLine = false;
                    }

                    if (titleLine) {
                        // Title lines take the title line height. The line flagged as a paragraph
                        // start also takes indentWidth, matching the space paginate reserved above
                        // the title.
                        remainingHeight = (int) (remainingHeight - metrics.getTitleLineHeight());
                        if (line.isParagraphStart()) // 首行缩进
                            remainingHeight -= indentWidth;
                    } else {
                        remainingHeight = (int) (remainingHeight - metrics.getLineHeight());
                    }

                    // This line does not fit. The lines gathered so far, reversed into reading
                    // order, become a page. Its title and its titleLineCount of 0 are corrected
                    // after the loop for the earliest page.
                    if (remainingHeight < 0) {
                        Collections.reverse(buffer);
                        PageInfo reflowPage = new PageInfo();
                        reflowPage.kind = 1;
                        reflowPage.index = reflowPages.size();
                        reflowPage.seq = reflowPage.index;
                        reflowPage.title = curPage.title;
                        reflowPage.lines = new ArrayList<>(buffer);
                        reflowPage.titleLineCount = 0;

                        reflowPages.add(reflowPage);
                        buffer.clear();
                        // Resetting the height and then undoing the loop's --j places the same
                        // line again, as the bottom line of a fresh page.
                        remainingHeight = contentHeight;
                        // 在新页中重新放置本行
                        ++j;
                    } else {
                        buffer.add(line);
                        // Walking upward, the gap added is the space above this line. A title
                        // paragraph start adds none, other title lines add paraGap, and a
                        // paragraph start right after the title adds indentWidth. Other paragraph
                        // starts add paraEndGap, and all other lines add lineGap.
                        int gap;
                        // Title lines that start a paragraph add no gap.
                        if (titleLine)
                            if (line.isParagraphStart()) {
                                continue;
                            } else {
                                gap = paraGap;
                            }
                        else if (line.isParagraphStart())
                            if (j > 0 && j - 1 < curPage.titleLineCount)
                                gap = indentWidth;
                            else
                                gap = paraEndGap;
                        else
                            gap = lineGap;

                        remainingHeight -= gap;
                    }
                }

            }

            // Lines left over form the earliest page, which takes the original title and
            // titleLineCount.
            if (buffer.size() != 0) {
                Collections.reverse(buffer);
                PageInfo reflowPage = new PageInfo();
                reflowPage.kind = 1;
                reflowPage.seq = reflowPage.index = reflowPages.size();
                reflowPage.title = firstPage.title;
                reflowPage.lines = new ArrayList<>(buffer);
                reflowPage.titleLineCount = firstPage.titleLineCount;

                reflowPages.add(reflowPage);
                buffer.clear();
            }

            // The last page built, which is the earliest in reading order, keeps its reflowed
            // lines and takes the title and titleLineCount the original first page had from paginate.
            if (reflowPages.size() > 0) {
                PageInfo titlePage = reflowPages.get(reflowPages.size() - 1);
                titlePage.title = firstPage.title;
                titlePage.titleLineCount = firstPage.titleLineCount;
            }
            Collections.reverse(reflowPages);

            return reflowPages;
        }
    }

    /**
     * Text of the paragraph that runs onto this page's first line, joined until the first
     * paragraph end. getSelectedText appends it when a selection runs off the end of the previous
     * page. If no line ends a paragraph, "..." follows the last line. Example: lines "ab" and "cd"
     * with no end give "abcd...". A null or empty page gives an empty string.
     */
    private String paragraphTail( PageInfo page ) {
        if (page != null && !YYUtils.isEmptyOrNull(page.lines)) {
            StringBuilder result = new StringBuilder();
            int i = 0;

            while (i < page.lines.size()) {
                TouchTrail line = page.lines.get(i);
                result.append(line.text);
                if (line.isParagraphEnd()) {
                    break;
                }
                int tail = page.lines.size() - 1;
                if (i == tail) {
                    result.append("...");
                }
                ++i;
            }
            return result.toString();
        } else {
            return "";
        }
    }

    /**
     * Text of the paragraph the page's last line belongs to. It walks back from the last line,
     * prepending each line until a paragraph start, which gets two full-width spaces in front. If
     * no line starts a paragraph, the whole page is joined.
     */
    private String paragraphHead( PageInfo page ) {
        if (page != null && !YYUtils.isEmptyOrNull(page.lines)) {
            StringBuilder result = new StringBuilder();
            for (int i = page.lines.size() - 1; i >= 0; --i) {
                TouchTrail line = page.lines.get(i);
                if (line.isParagraphStart()) {
                    result.insert(0, "　　" + line.text);
                    break;
                }
                result.insert(0, line.text);
            }
            return result.toString();
        } else {
            return "";
        }
    }

    /**
     * Snaps an end x to character edges. It finds the cell (glyph plus spacing) that holds x and
     * returns that cell's left edge minus spacing, the right edge of the previous glyph. An x at
     * or past endX gives endX, an x before startX gives startX, and empty text gives 0. Example:
     * startX 100, 20 px glyphs and 4 px spacing give cells 100–124 and 124–148, so x 130 returns
     * 120.
     */
    private float charOffsetLeft( float x, String text, float spacing, float startX, float endX ) {
        if (x >= endX) {
            return endX;
        } else if (TextUtils.isEmpty(text)) {
            return 0.0F;
        } else {
            float charX = startX;

            for (int i = 0; i < text.length(); ++i) {
                String str = text.substring(i, i + 1);
                float charWidth = metrics.measureChar(str) + spacing;
                if (charX <= x && x <= charX + charWidth) {
                    return charX - spacing;
                }

                charX += charWidth;
            }
            return startX;
        }
    }

    /**
     * Distance from a line's baseline to the next line's baseline, without the stretch share. It
     * is the line height plus paraEndGap before a paragraph start or plus lineGap otherwise, and
     * just the line height for the last line. drawAnimPage uses it as each line's box height, and
     * the selection methods use it as the tolerance for matching a Y to a line.
     */
    private float segmentGap( int lineIndex, PageInfo page ) {
        if (lineIndex == page.lines.size() - 1) {
            return metrics.getLineHeight();
        } else {
            return page.lines.get(lineIndex + 1).isParagraphStart() ? metrics.getLineHeight() + (float) paraEndGap
                    : metrics.getLineHeight() + (float) lineGap;
        }
    }

    /**
     * Snaps a start x to the right edge of the cell containing it, spacing included. With the
     * cells from charOffsetLeft, x 130 in the cell 124–148 returns 148. An x at or before startX
     * gives startX and one at or past endX gives endX.
     */
    private float charOffsetRight( float x, String text, float spacing, float startX, float endX ) {
        if (startX >= x) {
            return startX;
        } else if (endX <= x) {
            return endX;
        } else if (TextUtils.isEmpty(text)) {
            return 0.0F;
        } else {
            float charX = startX;

            for (int i = 0; i < text.length(); ++i) {
                String str = text.substring(i, i + 1);
                float charWidth = metrics.measureChar(str) + spacing;
                if (charX <= x && x <= charX + charWidth) {
                    return charX + charWidth;
                }

                charX += charWidth;
            }

            return startX;
        }
    }

    /**
     * Default paddings from the dp constants; setPadding replaces them.
     */
    private void initPadding() {
        this.paddingLeft = (int) ScreenUtils.dpToPx(this.context, PADDING_LEFT_DP);
        this.paddingTop = (int) ScreenUtils.dpToPx(this.context, PADDING_TOP_DP);

        // Taken from a shared constant rather than measured from the view.
        this.statusBarOffset = AppConstants.STATUS_BAR_HEIGHT;
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // 初始化文本画笔
        this.textPaint = new Paint();
        // Paints are built while textColor, fontSize and titleSize are still 0; setTheme and
        // setBaseFontPx fill these in later.
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // Header and footer paints share the 12sp size; setTitleSize can resize textPaint later.
        int spToPx = ScreenUtils.spToPx(this.context, FOOTER_SIZE);
        this.textPaint.setTextSize((float) spToPx);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);

        // 初始化红色文本画笔
        this.redPaint = new Paint();
        // Day colour for the raffle middle part; setTheme switches it for night.
        this.redPaint.setColor(Color.parseColor("#FD454A"));
        this.redPaint.setTextAlign(Paint.Align.LEFT);
        int upToPx = ScreenUtils.spToPx(this.context, FOOTER_SIZE);
        this.redPaint.setTextSize((float) upToPx);
        this.redPaint.setAntiAlias(true);
        this.redPaint.setSubpixelText(true);

        // 初始化内容画笔
        this.contentPaint = new Paint();
        this.contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.contentPaint.setAntiAlias(true);
        this.contentPaint.setColor(this.textColor);
        this.contentPaint.setTextSize((float) this.fontSize);


        // 初始化下划线画笔
        this.underlinePaint = new Paint();
        this.underlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.underlinePaint.setAntiAlias(true);
        this.underlinePaint.setColor(this.lineColor);
        this.underlinePaint.setStrokeWidth(ScreenUtils.dpToPx(context, 1));

        // 初始化标题画笔
        this.titlePaint = new Paint();
        // Fake bold on a fill-and-stroke style thickens title strokes beyond the bold typeface.
        // The font code below may replace that typeface.
        this.titlePaint.setStyle(Paint.Style.FILL_AND_STROKE); //填充并描边
        this.titlePaint.setTypeface(Typeface.DEFAULT_BOLD); // 默认粗体
        this.titlePaint.setAntiAlias(true); //抗锯齿
        this.titlePaint.setFakeBoldText(true); //模拟加粗，描边
        this.titlePaint.setColor(this.textColor);
        this.titlePaint.setTextSize((float) this.titleSize);

        // 阅读界面划线-画笔
        this.highlightPaint = new Paint();
        this.highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setAntiAlias(true);
        // Band colour from the current skin resource. drawAnimPage resets the stroke width to a
        // line height plus 8 px before drawing.
        this.highlightPaint.setColor(this.context.getResources().getColor(skinColorRes));
        this.highlightPaint.setStrokeWidth(ScreenUtils.dpToPx(context, 20));

        //阅读界面选中文本自定义光标-画笔
        this.selectPaint = new Paint();
        this.selectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.selectPaint.setAntiAlias(true);
        this.selectPaint.setColor(this.context.getResources().getColor(skinAccentRes));
        this.selectPaint.setStrokeWidth(ScreenUtils.dpToPx(context, 5));

        this.metrics = new TextMeasurer(this.contentPaint, this.titlePaint, this.textPaint);

        this.bgPaint = new Paint();
        this.bgPaint.setColor(this.bgColor);

        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setDither(true);

        // A non-zero font type from ReadSettingConf selects a font file. A missing file leaves the
        // paints' typeface as it is; a load error is logged and falls back to the default
        // typeface.
        int font = com.gallatec.multi.ConfigProvider.instance.get(ReadSettingConf.class).getFontType();
        if(font != 0){
            try {
                File file = FontFiles.getFontFileById(font);
                if(file != null){
                    Typeface tf = Typeface.createFromFile(file);
                    contentPaint.setTypeface(tf);
                    titlePaint.setTypeface(tf);
                }
            }catch (Exception e){
                LogUtil.logError(TAG,"",e);
                contentPaint.setTypeface(Typeface.DEFAULT);
                titlePaint.setTypeface(Typeface.DEFAULT);
            }
        }else{
            contentPaint.setTypeface(Typeface.DEFAULT);
            titlePaint.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * 选中光标的尺寸
     */
    private float markThicknessF = Util.Size.dp2px(2.0F);

    /**
     * Handle knob width and height, 10dp by 12dp by default and rescaled by setBaseFontPx. The
     * stem thickness markThicknessF stays at 2dp.
     */
    private float markWidthF = Util.Size.dp2px(10.0F);

    private float markHeightF = Util.Size.dp2px(12.0F);

    /**
     * Inclusive test against the box drawAnimPage stored for the line.
     */
    private boolean containsPoint( float x, float y, TouchTrail line ) {
        if (line == null) {
            return false;
        } else {
            return line.startX <= x && line.endX >= x && line.startY <= y && line.endY >= y;
        }
    }

    /**
     * 构建页面 - 从当前位置
     */
    public PageResult buildPageAt( ChapterText chapterText, int pos ) {
        // A negative pos asks for the last page: paging runs from offset 0 and pageIndex is set to
        // the last page at the end. pos is a chapter offset that counts the title and its newline,
        // the same count paginate keeps.
        boolean toLastPage = false;
        if (pos < 0) {
            toLastPage = true;
            pos = 0;
        }

        String title = chapterText.getTitle();
        // First run lays out from the title up to pos; its pages lead up to the target.
        PageResult result = this.paginate(title, chapterText.getContent(), true, true, pos, 0);
        List<PageInfo> pages = result.pages;
        if (pages == null) {
            return result;
        } else {
            // When the first run stopped at the target, reflowLines repacks its pages bottom-up so
            // the page ending at pos is full. The text from pos on is then paged separately and
            // appended.
            if (result.pageFull) {
                List<PageInfo> reflowed = this.reflowLines(pages);
                // Turns the chapter offset into an index in the content string. Example: a
                // 5-character title fills offsets 0 to 4 and its newline takes 5, so pos 120 maps
                // to content index 114.
                int startIndex = pos - chapterText.getTitle().length() - 1;
                if (startIndex < 0) {
                    startIndex = 0;
                }
                String content = chapterText.getContent().substring(startIndex);
                // The second run starts at pos with no title, numbering offsets from pos. Whether
                // it starts mid-paragraph comes from the first run's result.
                PageResult rest = this.paginate(title, content, false, result.complete, 0, pos);
                String pageText = "";
                String originalText = "";

                for (int i = 0; i < result.pages.size(); ++i) {
                    PageInfo page = result.pages.get(i);

                    for (int j = 0; j < page.lines.size(); ++j) {
                        originalText = originalText + page.lines.get(j).text + "\n";
                    }
                    originalText = originalText + "\n";
                }

                for (int i = 0; i < reflowed.size(); ++i) {
                    PageInfo page = reflowed.get(i);

                    for (int j = 0; j < page.lines.size(); ++j) {
                        pageText = pageText + page.lines.get(j).text + "\n";
                    }

                    pageText = pageText + "\n";
                }

                List<PageInfo> restPages = rest.pages;
                if (restPages != null) {
                    reflowed.addAll(restPages);
                }
                result.pages = reflowed;

                // Indexes and offsets are rebuilt over the joined list, since both runs numbered
                // their pages from 0. getSelectedText and the footer tips rely on index.
                for (int i = 0; i < result.pages.size(); ++i) {
                    PageInfo page = result.pages.get(i);
                    page.index = i;
                    page.seq = i;

                    if (page.lines.size() > 0) {
                        page.startCharOffset = page.lines.get(0).offset;
                        TouchTrail lastLine =
                                page.lines.get(page.lines.size() - 1);
                        int length = TextUtils.isEmpty(lastLine.text) ? 0 : lastLine.text.length();
                        page.endCharOffset =
                                lastLine.offset + length;
                    }
                }
            }

            if (toLastPage) {
                // pageIndex is set here only for the last-page case; otherwise it keeps whatever
                // the result already holds.
                result.pageIndex = result.pages.size() - 1;
            }

            return result;
        }
    }

    /**
     * 初始化界面尺寸
     */
    void onSizeChanged( int width, int height ) {
        // The content area is the view less the left and right padding, the top and bottom padding
        // and the status bar. Example: 1080 by 2340 px with 54 px side padding, 150 px top padding
        // and a 72 px status bar gives 972 by 1968.
        this.screenWidth = width;
        this.screenHeight = height;
        this.contentWidth = this.screenWidth - this.paddingLeft * 2;
        this.contentHeight = this.screenHeight - this.paddingTop * 2 - this.statusBarOffset;
        // The current background is stretched to the view and the old bitmap is recycled, so no
        // one may keep the previous reference.
        this.backgroundBitmap = this.scaleBitmap(this.backgroundBitmap, width, height);
    }

    /**
     * Frees the background. After this, onSizeChanged keeps it null, since scaleBitmap returns
     * null for a null source.
     */
    public void recycleBackground() {
        if ((this.backgroundBitmap != null) && (!this.backgroundBitmap.isRecycled())) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }

    }

    public void setChapterCount( int chapterCount ) {
        this.chapterCount = chapterCount;
    }

    /**
     * 设置主题
     */
    public void setTheme( int skin, int bgColor, int textColor, boolean isNight, boolean isSkin ) {
        // Stores the theme and recolours the paints. Alpha is applied after setColor because
        // setColor replaces the alpha with the colour's own. The skin that decides selection
        // colours and logos is read from ReadSettingManager; the skin argument is only stored.
        this.isNight = isNight;
        this.useSkinBg = isSkin;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.skin = skin;
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAlpha(130);
        this.titlePaint.setColor(this.textColor);
        this.contentPaint.setColor(this.textColor);


        // 设置底部样式调整
        this.borderPaint.setColor(this.textColor);
        this.borderPaint.setAlpha(130);

        this.bgPaint.setColor(this.bgColor);
        // Night and day each use a fixed underline colour and their own colour for the raffle
        // middle part.
        if (this.isNight) {
            this.lineColor = -8191996;
            this.redPaint.setColor(Color.parseColor("#999999"));
        } else {
            this.lineColor = -178870;
            this.redPaint.setColor(Color.parseColor("#FD454A"));
        }

        this.underlinePaint.setColor(this.lineColor);

        int topLeftRes = 0;
        int midRes = 0;
        int bottomRes = 0;
        int skinType = ReadSettingManager.getInstance().getReadSettings().getSkin();
        ReadSettingInfo settings = ReadSettingManager.getInstance().getReadSettings();
        // Each skin sets the band and handle colours. Only skins 7 and 8 also load logos, and any
        // other value falls back to the default colours.
        switch (skinType) {
            case 1:
                skinColorRes = R.color.color_C0D6AB;
                skinAccentRes = R.color.color_7EB04D;
                break;
            case 3:
                skinColorRes = R.color.color_DBDBDB;
                skinAccentRes = R.color.color_666666;
                break;
            case 4:
                skinColorRes = R.color.color_F7CAC5;
                skinAccentRes = R.color.color_DB786C;
                break;
            case 5:
                skinColorRes = R.color.color_4A4543;
                skinAccentRes = R.color.color_C69B4E;
                break;
            case 6:
                skinColorRes = R.color.color_252525;
                skinAccentRes = R.color.color_666666;
                break;
            case 7:
                skinColorRes = R.color.color_F1DAA7;
                // Flip page mode 4 picks separate top-left and bottom logo images; the middle logo
                // is the same in both modes.
                if (settings.getFlipPageMode() == 4) {
                    // 上下滑的皮肤
                    topLeftRes = R.mipmap.skin_angle_read_left_top_logo_scroll;
                    bottomRes = R.mipmap.skin_angle_read_bottom_logo_scroll;
                } else {
                    topLeftRes = R.mipmap.skin_angle_read_left_top_logo;
                    bottomRes = R.mipmap.skin_angle_read_bottom_logo;
                }
                skinAccentRes = R.color.color_FCA746;
                midRes = R.mipmap.skin_angle_read_middle_logo;
                break;
            case 8: //梅花
                skinColorRes = R.color.color_F7CAC5;
                skinAccentRes = R.color.color_DB786C;
                midRes = R.mipmap.skin_plum_blossom_read_middle_logo;
                if (settings.getFlipPageMode() == 4) {
                    // 上下滑的皮肤
                    topLeftRes = R.mipmap.skin_plum_blossom_read_left_top_logo_scroll;
                    bottomRes = R.mipmap.skin_plum_blossom_read_bottom_logo_scroll;
                } else {
                    topLeftRes = R.mipmap.skin_plum_blossom_read_left_top_logo;
                    bottomRes = R.mipmap.skin_plum_blossom_read_bottom_logo;
                }
                break;
            default:
                skinColorRes = R.color.color_F1DAA7;
                skinAccentRes = R.color.color_FCA746;
                break;
        }
        // The new colours reach the paints here. A skin with a logo decodes a fresh bitmap on each
        // call; a skin without one recycles and clears the old bitmap so drawPage skips it.
        if (context != null) {
            highlightPaint.setColor(context.getResources().getColor(skinColorRes));
            selectPaint.setColor(context.getResources().getColor(skinAccentRes));
            if (topLeftRes > 0) {
                topLeftLogo = BitmapFactory.decodeResource(context.getResources(), topLeftRes);
            } else {
                if (topLeftLogo != null) {
                    topLeftLogo.recycle();
                }
                topLeftLogo = null;
            }
            if (midRes > 0) {
                midLogo = BitmapFactory.decodeResource(context.getResources(), midRes);
            } else {
                if (midLogo != null) {
                    midLogo.recycle();
                }
                midLogo = null;
            }
            if (bottomRes > 0) {
                bottomLogo = BitmapFactory.decodeResource(context.getResources(), bottomRes);
            } else {
                if (bottomLogo != null) {
                    bottomLogo.recycle();
                }
                bottomLogo = null;
            }
        }
    }

    /**
     * 设置字体文件
     */
    public void setFontFile( File fontFile ) {
        // Sets the typeface of the body and title paints, or the default one for null.
        if (fontFile != null) {
            Typeface typeFace = Typeface.createFromFile(fontFile);
            this.contentPaint.setTypeface(typeFace);
            this.titlePaint.setTypeface(typeFace);
        } else {
            this.contentPaint.setTypeface(Typeface.DEFAULT);
            this.titlePaint.setTypeface(Typeface.DEFAULT);
        }

    }

    /**
     * 根据行距设置计算行间距和段落间距
     * @param lineSpace 行距设置
     */
    public void setLineSpace( int lineSpace ) {
        // Example, with spToPx(5) giving 15 px, getDensityScale returning 3, fontScale 1 and
        // lineSpace 10. baseGap is (int)(10 × 0.9 × 3) + 15 = 42, so lineGap and paraGap are 42.
        // paraEndGap is 15 + (int)(42 × 1.6) = 82, and indentWidth is (int)(82 × 0.85) = 69.
        this.lineSpace = lineSpace;
        int baseParaGap = ScreenUtils.spToPx(context, 5);

        //行间距
        int baseGap = (int) (lineSpace * 0.9F * DeviceInfoCache.getInstance().getDensityScale() * this.fontScale) + baseParaGap;

        this.paraGap = this.lineGap = baseGap;
        this.paraEndGap = baseParaGap + (int) ((float) baseGap * 1.6F);
        this.indentWidth = (int) ((float) this.paraEndGap * 0.85F);
    }

    /**
     * 设置内容内边距
     * @param paddingLeft 左右
     * @param paddingTop 上下
     */
    public void setPadding( int paddingLeft, int paddingTop ) {
        // Only stores the values. contentWidth and contentHeight use them the next time
        // onSizeChanged runs, so call this first.
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
    }

    /**
     * 设置字体大小
     */
    public void setBaseFontPx( int size ) {
        float fontSizeDp;
        // The reference size depends on scaledDensity: 22 below 2, 23 up to 3, and 24 above 3.
        // fontScale is the chosen size divided by that reference, which then scales the gaps in
        // setLineSpace.
        if (DeviceInfoCache.getInstance().getDisplayMetrics().scaledDensity <= 3) {
            if (DeviceInfoCache.getInstance().getDisplayMetrics().scaledDensity < 2) {
                fontSizeDp = 22f;
            } else {
                fontSizeDp = 23f;
            }
        } else {
            fontSizeDp = 24f;
        }

        // Example: size 23 with scaledDensity 2.5 uses the 23 reference, so fontScale is 1 and the
        // gaps are unscaled; size 28 on the same device gives about 1.22.
        fontScale = size / fontSizeDp;
        // fontSize is contentPaint's pixel size; titleSize is that plus TITLE_GAP_SP converted to
        // pixels.
        this.fontSize = AppHelper.spToPixels(this.context, (float) size);

        int offset = ScreenUtils.spToPx(this.context, TITLE_GAP_SP);
        this.titleSize = this.fontSize + offset;

        // 光标图标宽度
        this.markWidthF = Util.Size.dp2px(4.0F) + Util.Size.dp2px(6.0F) * size / 24.0F;

        // 光标图标高度
        this.markHeightF = Util.Size.dp2px(4.0F) + Util.Size.dp2px(8.0F) * size / 24.0F;

        // At size 24 the handle knob just computed is 4 + 6 = 10dp wide and 4 + 8 = 12dp tall, the
        // same as the field defaults, and it grows linearly with size. The paints take their new
        // sizes before metrics.refresh so that the refresh measures them.
        this.contentPaint.setTextSize((float) this.fontSize);
        this.titlePaint.setTextSize((float) this.titleSize);
        this.metrics.refresh();

        // Gaps are worked out again only once a line space is known.
        if (this.lineSpace > 0) {
            setLineSpace(this.lineSpace);
        }

    }

    /**
     * Sizes textPaint, the header and footer paint, not titlePaint.
     */
    public void setTitleSize( int size ) {
        int pixels = AppHelper.spToPixels(context, size);
        textPaint.setTextSize(pixels);
    }

    public void setProgress( int progress ) {
        this.progress = progress;
    }

    /**
     * Moves a selection handle to a touch point and snaps the selection to the line boxes
     * drawAnimPage stored. Only reading modes 3 and 4 act: mode 3 moves the start and mode 4 moves
     * the end. If the handles cross, they are swapped and the mode flips so the dragged handle
     * keeps moving.
     */
    public void adjustSelection( float x, float y, PageInfo page ) {
        if (AppState.instance.getReadingMode() != 3 && AppState.instance.getReadingMode() != 4) {
            return;
        } else {
            List<TouchTrail> lines = page.lines;
            if (lines != null) {
                if (lines.isEmpty()) {
                    return;
                }

                int readingMode = AppState.instance.getReadingMode();
                if (readingMode == 3) {
                    this.selStartX = x;
                    this.selStartY = y;
                    // A start above the first body line clamps to that line, which keeps title
                    // lines out of the selection. The page needs at least one body line for this
                    // lookup.
                    if (this.selStartY < page.lines.get(page.titleLineCount).startY) {
                        this.selStartX = page.lines.get(page.titleLineCount).startX;
                        this.selStartY = page.lines.get(page.titleLineCount).startY;
                    }
                } else if (readingMode == 4) {
                    this.selEndX = x;
                    this.selEndY = y;
                    // An end below the last line clamps to that line's bottom-right corner.
                    if (this.selEndY > page.lines.get(page.lines.size() - 1).endY) {
                        this.selEndX = page.lines.get(page.lines.size() - 1).endX;
                        this.selEndY = page.lines.get(page.lines.size() - 1).endY;
                    }
                }

                int startLine = -1;
                int endLine = -1;
                if (!YYUtils.isEmptyOrNull(page.lines)) {
                    for (int i = 0; i < page.lines.size(); ++i) {
                        TouchTrail line = page.lines.get(i);
                        // Start line: selStartY lies between the line's top and 1.5 px short of
                        // its bottom. Snapping it to startY keeps it matched to this line, and a Y
                        // within 1.5 px of a line's bottom counts for the next line.
                        if (this.selStartY >= line.startY && (double) (line.endY - this.selStartY) > 1.5D) {
                            startLine = i;
                            this.selStartY = line.startY;
                            if (this.selStartX < line.startX) {
                                this.selStartX = line.startX;
                            }
                        }

                        // End line: selEndY lies between 1.5 px below the line's top and its
                        // bottom, and is snapped to the bottom. A Y within 1.5 px of a line's top
                        // counts for the line above.
                        if (this.selEndY - line.startY > 1.5F && this.selEndY <= line.endY) {
                            endLine = i;
                            this.selEndY = line.endY;
                            if (this.selEndX > line.endX) {
                                this.selEndX = line.endX;
                            }
                        }
                    }
                }

                // Both ends must sit on a line for the adjustments below; otherwise the clamped
                // touch values stay.
                if (startLine != -1 && endLine != -1) {
                    // A start within one character of its line's end moves to the next line's
                    // start when the selection spans lines. When start and end share a line, it
                    // moves to that line's start.
                    if (this.selStartX >= page.lines.get(startLine).endX - metrics.getCharWidth() &&
                            startLine < page.lines.size() - 1) {
                        if (startLine < endLine) {
                            this.selStartX = page.lines.get(startLine + 1).startX;
                            this.selStartY = page.lines.get(startLine + 1).startY;
                        } else if (startLine == endLine) {
                            this.selStartX = page.lines.get(startLine).startX;
                            this.selStartY = page.lines.get(startLine).startY;
                        }
                    }

                    float spacing = this.getLetterSpacing(page.lines.get(endLine));
                    // An end within the first character (plus spacing) of a later line moves back
                    // to the previous line's end, so the selection does not end on a line with
                    // nothing selected.
                    if (endLine > 0 &&
                            this.selEndX <
                                    page.lines.get(endLine).startX + this.metrics.getCharWidth() + spacing) {
                        this.selEndX = page.lines.get(endLine - 1).endX;
                        this.selEndY = page.lines.get(endLine - 1).endY;
                    }

                    // The handles have crossed when the start line is below the end line, or when
                    // both are on one line and start x passes end x.
                    boolean swapState = false;
                    if (startLine <= endLine) {
                        if (this.selStartX > this.selEndX && startLine == endLine) {
                            swapState = true;
                        }
                    } else {
                        swapState = true;
                    }

                    // 起点越过终点时交换起止点
                    if (swapState) {
                        // Start Y is a line top and end Y a line bottom, so the swap converts each
                        // with segmentGap. The new start becomes the end line's top and the new
                        // end the start line's bottom.
                        float oldStartY = this.selStartY;
                        this.selStartY = this.selEndY - this.segmentGap(endLine, page);
                        this.selEndY = oldStartY + this.segmentGap(startLine, page);
                        int mode = AppState.instance.getReadingMode();
                        float tmpX;
                        // The start was dragged past the end: the mode becomes 4 so the same
                        // finger now moves the end, which takes the old start x. The old end
                        // becomes the start. It moves to the next line's start if it sat at its
                        // line's end; otherwise it sits one full-width comma back from the old end
                        // x.
                        if (mode == 3) {
                            AppState.instance.setReadingMode(4);
                            tmpX = this.selEndX;
                            this.selEndX = this.selStartX;
                            if (page.lines.get(endLine).endX <= tmpX) {
                                if (endLine < page.lines.size() - 1) {
                                    this.selStartX = page.lines.get(endLine + 1).startX;
                                    this.selStartY = page.lines.get(endLine + 1).startY;
                                }

                                // Keeps at least one character width plus spacing between start
                                // and end after the move.
                                if (this.selEndX <=
                                        this.selStartX + this.metrics.getCharWidth() + spacing) {
                                    this.selEndX =
                                            this.selStartX + this.metrics.getCharWidth() + spacing;
                                }
                            } else {
                                this.selStartX = tmpX - this.metrics.measureChar("，");
                                this.selStartY = page.lines.get(endLine).startY;
                            }
                        } else if (mode == 4) {
                            // Mirror case, the end dragged above the start: the mode becomes 3 and
                            // the old start becomes the end. That end moves to the previous line's
                            // end, or one comma width forward of the old start x.
                            AppState.instance.setReadingMode(3);
                            tmpX = this.selStartX;
                            this.selStartX = this.selEndX;
                            if (startLine > 0 && page.lines.get(startLine).startX >= tmpX) {
                                this.selEndX = page.lines.get(startLine - 1).endX;
                                this.selEndY = page.lines.get(startLine - 1).endY;
                                if (this.selStartX >= this.selEndX - this.metrics.getCharWidth()) {
                                    this.selStartX = this.selEndX - this.metrics.getCharWidth();
                                }
                            } else {
                                this.selEndX = tmpX + this.metrics.measureChar("，");
                                this.selEndY = page.lines.get(startLine).endY;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 绘制背景、页眉页脚、电池和时间
     * @param pageInfo 当前页
     * @param chapter 当前章节
     * @param isNeedDrawHeadFoot 为2时绘制页眉页脚文字
     * @param pageNo 页码
     * @param screenMode 翻页模式
     * @param canvasBitmap 绘制目标
     * @param headerBitmap 页眉区域的拷贝
     * @param footerBitmap 页脚区域的拷贝
     * @param canvasDraw false：绘制完整背景和页眉页脚，true：只重绘底部左半区域背景
     * @param isLastPage 页类型为5时是否照常绘制
     */
    public void drawPage( PageInfo pageInfo, ChapterText chapter,
                          int isNeedDrawHeadFoot,
                          int pageNo,
                          int screenMode, Bitmap canvasBitmap, Bitmap headerBitmap,
                          Bitmap footerBitmap,
                          boolean canvasDraw,
                          boolean isLastPage ) {
        // Returns at once without a target bitmap. headerBitmap and footerBitmap are used only
        // when both are given.
        if (canvasBitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(canvasBitmap);
        Canvas headerCanvas = null;
        Canvas footerCanvas = null;
        if (headerBitmap != null && footerBitmap != null) {
            headerCanvas = new Canvas(headerBitmap);
            footerCanvas = new Canvas(footerBitmap);
        }
        // The footer text baseline sits 12dp above the bottom edge; the header baseline is built
        // from the same 12dp below the status bar.
        int pageBottomPadding = (int) ScreenUtils.dpToPx(context, 12);
        // A full draw paints background, logos, header and footer. canvasDraw true only repaints
        // the lower-left half of the footer strip. Both paths then draw the battery and clock
        // there.
        if (!canvasDraw) {
            if (useSkinBg) { //皮肤背景
                // The skin bitmap is drawn at the origin at its stretched size, so onSizeChanged
                // must have run. The header and footer bitmaps are not filled here; they get the
                // copied strips at the end.
                canvas.drawBitmap(backgroundBitmap, 0, 0, contentPaint);
            } else {
                canvas.drawColor(this.bgColor); //绘制文本背景
                if (headerCanvas != null) {
                    headerCanvas.drawColor(this.bgColor);
                    footerCanvas.drawColor(this.bgColor);
                }
            }
            //绘制皮肤图标
            if (topLeftLogo != null) {
                canvas.drawBitmap(topLeftLogo, 0, 0, contentPaint);
            }

            // The middle logo is centred on the screen and the bottom logo is aligned to the
            // bottom-right corner.
            if (midLogo != null) {
                float logoY = (float) (screenHeight - midLogo.getHeight()) / 2;
                canvas.drawBitmap(midLogo, (screenWidth - midLogo.getWidth()) / 2.0F, logoY, contentPaint);
            }
            if (bottomLogo != null) {
                int logoY = screenHeight - bottomLogo.getHeight();
                canvas.drawBitmap(bottomLogo, screenWidth - bottomLogo.getWidth(), logoY, contentPaint);
            }
            // Header baseline: status bar, then 12dp, the footer text offset from metrics and 5
            // px.
            float headerY = (float) (statusBarOffset + pageBottomPadding) + metrics.getFooterTextOffset() + 5f;
            if (isNeedDrawHeadFoot == 2) { //判断是否需要绘制页眉
                String header = pageInfo.title;
                if (header != null) {
                    // Example: a 15-character title shows its first 12 characters followed by
                    // "...".
                    if (header.length() > 12) { //判断标题长度，过长绘制...
                        header = header.substring(0, 12) + "...";
                    }
                    canvas.drawText(header, this.paddingLeft + Util.Size.dp2px(16.0F), headerY, this.textPaint);
                } else {
                    canvas.drawText("", this.paddingLeft, headerY, this.textPaint);
                }
            }
            //判断当前页类型
            int kind = pageInfo.kind;
            // By Java precedence this reads kind == 4 || (kind == 5 && !isLastPage). Such pages
            // copy the header and footer strips and return, with no footer text, battery or clock.
            if (kind == 4 || kind == 5 &&
                    !isLastPage) {
                if (headerBitmap != null && footerBitmap != null) {
                    // Source strips are the top paddingTop plus status bar rows and the bottom
                    // paddingTop rows; each lands at the origin of its own bitmap.
                    Rect headerRect = new Rect(0, 0, this.screenWidth,
                            this.paddingTop + AppConstants.STATUS_BAR_HEIGHT);
                    Rect footerRect = new Rect(0, this.screenHeight - this.paddingTop,
                            this.screenWidth, this.screenHeight);
                    Rect headerTargetRect = new Rect(0, 0, this.screenWidth,
                            this.paddingTop + AppConstants.STATUS_BAR_HEIGHT);
                    Rect footerTargetRect = new Rect(0, 0, this.screenWidth,
                            this.paddingTop);
                    headerCanvas.drawBitmap(canvasBitmap, headerRect, headerTargetRect
                            , null);
                    footerCanvas.drawBitmap(canvasBitmap, footerRect, footerTargetRect
                            , null);
                }

                return;
            } else { //绘制页脚
                float footerY = (float) this.screenHeight - pageBottomPadding; //距离底部的高度
                if (isNeedDrawHeadFoot == 2) {
                    // Progress percentage, right-aligned against the right padding.
                    String footer = formatProgress(chapter); //格式化阅读进度
                    canvas.drawText(footer, this.screenWidth - this.paddingLeft - this.textPaint
                            .measureText(footer), footerY, this.textPaint);

                    ReadDescBean readDescBean = getReadDesc();
                    if (readDescBean == null) { //没有抽奖提示时显示 Tips
                        // Tips rotate by page index. Example: index 13 with ten tips shows the tip
                        // at position 3.
                        int tipIndex = pageInfo.index % TIPS.length;
                        footer = LanguageUtil.getRealStr(TIPS[tipIndex]);
                        canvas.drawText(footer, (float) this.screenWidth / 2.0F - textPaint.measureText(footer) / 2.0F,
                                footerY, this.textPaint);
                    } else {
                        // The three raffle parts are drawn left to right from an x that centres
                        // the full text, advancing by each part's textPaint width.
                        float descX = (float) this.screenWidth / 2.0F - textPaint.measureText(readDescBean.getTotalDesc()) / 2.0F;
                        canvas.drawText(readDescBean.getLeftDesc(), descX, footerY, this.textPaint);
                        descX += textPaint.measureText(readDescBean.getLeftDesc());
                        canvas.drawText(readDescBean.getMiddleDesc(), descX, footerY, redPaint);
                        descX += textPaint.measureText(readDescBean.getMiddleDesc());
                        canvas.drawText(readDescBean.getRightDesc(), descX, footerY, textPaint);
                    }
                }
            }
        } else {
            // The partial redraw has the same early exit for kind 4 and kind 5 pages.
            int kind = pageInfo.kind;
            if (kind == 4 || kind == 5 &&
                    !isLastPage) {
                if (headerBitmap != null && footerBitmap != null) {
                    Rect headerRect = new Rect(0, 0, this.screenWidth,
                            this.paddingTop + AppConstants.STATUS_BAR_HEIGHT);
                    Rect footerRect = new Rect(0, this.screenHeight - this.paddingTop,
                            this.screenWidth, this.screenHeight);
                    Rect headerTargetRect = new Rect(0, 0, this.screenWidth,
                            this.paddingTop + AppConstants.STATUS_BAR_HEIGHT);
                    Rect footerTargetRect = new Rect(0, 0, this.screenWidth,
                            this.paddingTop);
                    headerCanvas.drawBitmap(canvasBitmap, headerRect, headerTargetRect
                            , null);
                    footerCanvas.drawBitmap(canvasBitmap, footerRect, footerTargetRect
                            , null);
                }
                return;
            }

            // The repainted strip starts at the footer's top plus contentPaint's bottom metric and
            // covers the left half of the width, where the battery and clock go.
            float footerTop = (float) (this.screenHeight - this.paddingTop) + this.contentPaint.getFontMetrics().bottom;
            // Skin pixels are copied back from backgroundBitmap, except in screenMode 4, which
            // fills with bgColor instead.
            if (useSkinBg && screenMode != 4) {
                Rect srcRect = new Rect(0, (int) footerTop, screenWidth / 2, screenHeight);
                Rect dstRect = new Rect(0, (int) footerTop, screenWidth / 2, screenHeight);
                canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, null);
            } else {
                this.bgPaint.setColor(this.bgColor);
                canvas.drawRect(0.0F, footerTop, (float) this.screenWidth / 2.0F, (float) this.screenHeight,
                        this.bgPaint);
            }
        }
        /**
         * 底部样式绘制（电池、时间）
         */
        int top = screenHeight - pageBottomPadding; //文字基线
        // Battery geometry follows the footer text. The frame is the footer text height less 1.2dp
        // tall, and its top and bottom are set so it is centred half a text height above the
        // baseline.
        int footerTextHeight = (int) this.metrics.getFooterTextHeight();

        // Frame width is the width of three footer characters less 3dp.
        int batteryWidth = (int) this.textPaint.measureText("xxx") - (int) ScreenUtils.dpToPx(context, 3);
        int batteryHeight = footerTextHeight - (int) ScreenUtils.dpToPx(context, 1.2f);
        int distanceWidth = (int) ScreenUtils.dpToPx(context, 3.6F);
        int distanceHeight = (int) ScreenUtils.dpToPx(context, 1.8F);

        int batteryOutPadding = 1;
        int batteryInnerPadding = 2;
        int batteryRight = paddingLeft + batteryWidth;
        int batteryTop = top - (footerTextHeight + batteryHeight) / 2;

        // 电池外框
        int batteryBottom = top - (footerTextHeight - batteryHeight) / 2;
        // Frame outline, drawn with a 1 px stroke and rounded corners.
        RectF batteryFrame =
                new RectF(paddingLeft, batteryTop, batteryRight, batteryBottom);
        this.borderPaint.setStyle(Paint.Style.STROKE); //空心矩形
        this.borderPaint.setStrokeWidth(batteryOutPadding);
        float radius = ScreenUtils.dpToPx(context, 1.2f);
        canvas.drawRoundRect(batteryFrame, radius, radius, this.borderPaint);

        // Fill width is the inner width times progress / 100. Example: a 30 px frame less 2 × 2 px
        // inner and 2 × 1 px outer padding leaves 24 px, so 50% fills 12 px.
        float batR = (batteryFrame.width() - batteryInnerPadding * 2 - batteryOutPadding * 2) * ((float) progress / 100.0F);
        float batLeft = paddingLeft + batteryOutPadding + batteryInnerPadding;
        RectF batProgress =
                new RectF(batLeft,
                        batteryTop + batteryOutPadding + batteryInnerPadding, batR + batLeft,
                        batteryBottom - batteryOutPadding - batteryInnerPadding);
        this.borderPaint.setStyle(Paint.Style.FILL); //进度样式：实心矩形
        canvas.drawRect(batProgress, this.borderPaint);
        // 电池正极
        int distanceLeft = distanceHeight + batteryRight;
        // The terminal is a small filled block right of the frame, distanceHeight wide and
        // distanceWidth tall, centred on the same line as the frame.
        int distanceTop = top - (footerTextHeight + distanceWidth) / 2;
        Rect unit =
                new Rect(batteryRight, distanceTop, distanceLeft, distanceWidth + distanceTop);
        this.borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(unit, this.borderPaint);
        // The clock shows the device time at draw time, SPACE_DP to the right of the terminal, so
        // it changes only when the footer is redrawn.
        String time = StringUtils.dateConvert(System.currentTimeMillis(), "HH:mm");
        canvas.drawText(time, distanceLeft + ScreenUtils.dpToPx(context, SPACE_DP)
                , top, this.textPaint);

        // With battery and clock done, the finished top and bottom strips are copied into the
        // header and footer bitmaps.
        if (headerBitmap != null && footerBitmap != null) {
            Rect headerRect = new Rect(0, 0, this.screenWidth,
                    this.paddingTop + AppConstants.STATUS_BAR_HEIGHT);
            Rect footerRect = new Rect(0, this.screenHeight - this.paddingTop,
                    this.screenWidth, this.screenHeight);
            Rect headerTargetRect = new Rect(0, 0, this.screenWidth,
                    this.paddingTop + AppConstants.STATUS_BAR_HEIGHT);
            Rect footerTargetRect = new Rect(0, 0, this.screenWidth,
                    this.paddingTop);
            headerCanvas.drawBitmap(canvasBitmap, headerRect, headerTargetRect
                    , null);
            footerCanvas.drawBitmap(canvasBitmap, footerRect, footerTargetRect
                    , null);
        }
    }

    /**
     * 绘制页面正文、选中区域和下划线
     */
    public void drawAnimPage( PageInfo pageInfo, ChapterText chapterText, int sceneAdPos,
                              int pageNo, int screenMode,
                              PageBitmap pageBitmap, int adAnimMode, int underlineStartOffset, int underlineEndOffset, int underlineChapterId ) {
        // Draws a page's lines onto pageBitmap and stores each line's box for selection, painting
        // the selection, ellipsis and underline too. It changes shared state as it goes: line.text
        // on kind 4 pages, the line boxes, pageInfo.height and the bitmap offset.
        if (pageBitmap == null) return;
        Bitmap bitmap = pageBitmap.getBitmap();
        if (bitmap == null) return;
        Canvas canvas = new Canvas(bitmap);
        // In screenMode 4 the bitmap is cleared first: to transparent when a skin background is
        // used, otherwise to bgColor.
        if (screenMode == 4) {
            if (useSkinBg) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                canvas.drawColor(bgColor);
            }
        }
        // sceneAdPos 2 lays out text. Any other value draws only a centred message, which has text
        // only for 5.
        if (sceneAdPos == 2) { // 文本内容
            float fontBottom = this.contentPaint.getFontMetrics().bottom;
            float textHeightSum = 0.0F;

            float lineHeight;
            // This pass only adds up the height the lines will take, with the same steps as the
            // drawing loops below, so the leftover space can be spread between lines.
            for (int j = 0; j < pageInfo.lines.size(); ++j) {
                if (j < pageInfo.titleLineCount) {
                    if (j == 0) { // 首行顶部间距
                        textHeightSum += (float) indentWidth;
                    }

                    // The last title line's step is indentWidth plus a body line height, which
                    // moves the baseline down to the first body line. Earlier title lines step by
                    // the title line height plus paraGap.
                    if (j == pageInfo.titleLineCount - 1) {
                        lineHeight = (float) indentWidth + metrics.getLineHeight();
                    } else {
                        lineHeight = this.metrics.getTitleLineHeight() + (float) this.paraGap;
                    }
                } else if (j == pageInfo.lines.size() - 1) {
                    lineHeight = this.metrics.getLineHeight();
                } else if (pageInfo.lines.get(j + 1).isParagraphStart()) {
                    lineHeight = this.metrics.getLineHeight() + (float) paraEndGap;
                } else {
                    lineHeight = this.metrics.getLineHeight() + (float) this.lineGap;
                }

                textHeightSum += lineHeight;
            }
            // 剩余高度平均分配到各行
            float marginHeight = (float) contentHeight - fontBottom - textHeightSum;

            // Example: 20 lines with 38 px left over give 2 px extra after each of the 19 gaps.
            // With one line or none, nothing is spread.
            float paddingPerLine = 0;
            if (pageInfo.lines.size() > 1) {
                // The page whose seq equals pageNo - 1 gets no stretch, so it keeps natural
                // spacing and its leftover space stays at the bottom.
                if (pageInfo.seq != pageNo - 1) {
                    paddingPerLine = marginHeight / (pageInfo.lines.size() - 1);
                }
            }
            float lineY;
            // In screenMode 4 the bitmap holds only the text area, so the first baseline is one
            // line height from its top. Otherwise the status bar and top padding come first.
            if (screenMode == 4) {
                lineY = this.metrics.getLineHeight();
            } else {
                lineY = (float) (this.statusBarOffset + this.paddingTop) + this.metrics.getLineHeight();
            }

            //首行第一个文字高度
            lineY = lineY - 1f;

            // 超出该高度时截断
            int bottomGap = (int) ((float) getScreenHeight() * 0.4f);
            // bottomGap is the baseline cut-off for kind 4 pages. It is 40% of the screen height,
            // or in screenMode 4 40% of the content height, and 60% when the page isEnd. Example:
            // contentHeight 2000 in screenMode 4 gives 800, or 1200 at the end.
            if (screenMode == 4){
                bottomGap = (int) ((float) getContentHeight() * 0.4f);
                if(pageInfo.isEnd)
                    bottomGap = (int) ((float) getContentHeight() * 0.6f);
            }
            int index;
            // Title lines are drawn at the left padding without justification. Each records its
            // baseline as startY, the next line's baseline as endY and its measured text width for
            // endX.
            for (index = 0; index < pageInfo.titleLineCount; ++index) {
                TouchTrail line = pageInfo.lines.get(index);
                if (index == 0) {
                    lineY += (float) this.indentWidth;
                }

                canvas.drawText(line.text, (float) this.paddingLeft, lineY, this.titlePaint);
                line.startX = (float) this.paddingLeft;
                line.startY = lineY;
                float step;
                if (index == pageInfo.titleLineCount - 1) {
                    step = (float) indentWidth + this.metrics.getLineHeight();
                } else {
                    step = this.metrics.getTitleLineHeight() + (float) this.paraGap;
                }
                lineY += step + paddingPerLine;
                line.endX = (float) this.paddingLeft + this.metrics.measureLine(line.text);
                line.endY = lineY;
            }

            // Body lines: each line is justified, has the selection painted over it, is drawn one
            // character at a time and then records its box.
            for (index = pageInfo.titleLineCount; index < pageInfo.lines.size(); ++index) {
                TouchTrail line = pageInfo.lines.get(index);
                // Paragraph starts shift right by two character widths, the same room paginate
                // took out of their width budget.
                int indentOffset = line.isParagraphStart() ? (int) (this.metrics.getCharWidth() * 2.0F) : 0;
                float textWidth = this.metrics.measureLine(line.text);
                float spacing;
                // Lines inside a paragraph are stretched to the full width. Example: 20 characters
                // totalling 900 px in a 972 px area with no indent give 72 / 19, about 3.8 px
                // between characters.
                if (!line.isParagraphEnd()) { //段落未结束，文字两端对齐
                    if (line.text.length() <= 1) {
                        spacing = 0.0F;
                    } else {
                        spacing = (this.contentWidth - indentOffset - textWidth) / (float) (line.text.length() - 1);
                    }
                } else if (line.text.length() <= 1) {
                    spacing = 0.0F;
                } else {
                    // A paragraph's last line uses a fixed 5 px unless that would overflow, and
                    // then it shrinks to fill the width exactly. Example: 10 characters of 400 px
                    // need 400 + 9 × 5 = 445 px, which fits in 972, so spacing is 5.
                    // getLetterSpacing and getSegmentText repeat these rules, and all three must
                    // agree for selection to match the drawn text.
                    float natural = (float) (line.text.length() - 1) * 5.0F + indentOffset + textWidth;
                    if (!(natural > contentWidth)) {
                        spacing = 5.0F;
                    } else {
                        spacing = (contentWidth - indentOffset - textWidth) / (float) (line.text.length() - 1);
                    }
                }

                // gap is this line's box height. It is used for endY below and for matching a
                // selection Y to this line.
                float gap = this.segmentGap(index, pageInfo);
                int mode = AppState.instance.getReadingMode();
                // Modes 2, 3 and 4 draw the current selection. The startY and endY compared here
                // are what this line got on the page's previous draw, because they are rewritten
                // only after the selection is painted.
                if (mode == 2 || mode == 3 || mode == 4) {
                    // A stroke a little taller than a line turns the drawLine calls below into a
                    // band behind the text.
                    this.highlightPaint.setStrokeWidth(this.metrics.getLineHeight() + 8.0F);
                    // The whole selection is on this line: the start Y lies in this line's top
                    // band and the end Y does not pass its bottom.
                    if (this.selStartY >= line.startY && this.selStartY - line.startY < gap && this.selEndY <= line.endY) {
                        // While a handle is dragged (the end in mode 4, the start in mode 3), it
                        // is pushed to keep about one character plus spacing from the other
                        // handle.
                        if (mode == 4) {
                            if (this.selEndX < this.selStartX + this.metrics.measureChar(line.text.substring(0, 1)) * 2.0F + spacing - 5.0F) {
                                this.selEndX = this.selStartX + this.metrics.measureChar(line.text.substring(0, 1)) + spacing;
                            }
                        } else if (mode == 3 && this.selStartX > this.selEndX - this.metrics.measureChar(line.text.substring(0, 1)) * 2.0F - spacing + 5.0F) {
                            this.selStartX = this.selEndX - this.metrics.measureChar(line.text.substring(0, 1)) - spacing;
                        }

                        //光标-渲染
                        float paintSelStartX = this.charOffsetRight(this.selStartX, line.text, spacing, line.startX, line.endX);
                        float paintSelEndX = this.charOffsetLeft(this.selEndX, line.text, spacing, line.startX, line.endX);

                        // Each handle has a stem markThicknessF wide, running from the line's top
                        // (lineY less a line height) to 10 px below the baseline. It also has a
                        // rounded knob markWidthF by markHeightF hanging below the baseline, left
                        // of the start and right of the end.
                        float markBottom = lineY + 10.0F;
                        canvas.drawRect(paintSelStartX - markThicknessF,
                                lineY - this.metrics.getLineHeight(),
                                paintSelStartX,
                                markBottom,
                                this.selectPaint);
                        //绘制左图标
                        canvas.drawRoundRect(paintSelStartX - markWidthF,
                                lineY,
                                paintSelStartX,
                                lineY + markHeightF,
                                6.0F, 6.0F,
                                this.selectPaint);

                        canvas.drawRect(paintSelEndX + markThicknessF,
                                lineY - this.metrics.getLineHeight(),
                                paintSelEndX,
                                markBottom,
                                this.selectPaint);
                        //绘制右图标
                        canvas.drawRoundRect(paintSelEndX,
                                lineY,
                                paintSelEndX + markWidthF,
                                lineY + markHeightF,
                                6.0F, 6.0F,
                                this.selectPaint);

                        // The band's centre sits half a line height above the baseline plus 2 px.
                        // The glyphs are drawn after it, so it shows behind them.
                        float paintRoundWidth = lineY - this.metrics.getLineHeight() / 2.0F + 2f;
                        //划线
                        canvas.drawLine(paintSelStartX, paintRoundWidth, paintSelEndX, paintRoundWidth
                                , this.highlightPaint);

                    } else if (this.selStartY >= line.startY && line.endY > this.selStartY &&
                            this.selEndY >= line.endY) {
                        // The selection starts on this line and continues below: only the start
                        // handle, with the band running to the line's end.
                        float paintSelStartX = this.charOffsetRight(this.selStartX, line.text, spacing, line.startX, line.endX);
                        canvas.drawRect(paintSelStartX - markThicknessF,
                                lineY - this.metrics.getLineHeight(),
                                paintSelStartX,
                                lineY + 10.0F,
                                this.selectPaint);
                        //绘制左图标
                        canvas.drawRoundRect(paintSelStartX - markWidthF,
                                lineY,
                                paintSelStartX,
                                lineY + markHeightF,
                                6.0F, 6.0F,
                                this.selectPaint);

                        float paintRoundWidth = lineY - this.metrics.getLineHeight() / 2.0F + 2f;
                        //下划线
                        canvas.drawLine(paintSelStartX, paintRoundWidth, line.endX,
                                paintRoundWidth,
                                this.highlightPaint);
                    } else if (this.selStartY < line.startY && this.selEndY > line.endY) {
                        // The line lies wholly inside the selection: a band across the full line
                        // and no handles.
                        float paintRoundWidth = lineY - this.metrics.getLineHeight() / 2.0F + 2f;
                        //划线
                        canvas.drawLine(line.startX, paintRoundWidth, line.endX, paintRoundWidth,
                                this.highlightPaint);
                    } else if (this.selStartY < line.startY) {
                        // The selection ends on this line: the end handle, with the band running
                        // from the line's start.
                        if (this.selEndY > line.startY && this.selEndY <= line.endY) {
                            float paintSelEndX = this.charOffsetLeft(this.selEndX, line.text, spacing, line.startX, line.endX);

                            canvas.drawRect(markThicknessF + paintSelEndX,
                                    lineY - this.metrics.getLineHeight(),
                                    paintSelEndX,
                                    lineY + 10.0F,
                                    this.selectPaint);
                            //绘制右图标
                            canvas.drawRoundRect(paintSelEndX,
                                    lineY,
                                    paintSelEndX + markWidthF,
                                    lineY + markHeightF,
                                    6.0F, 6.0F,
                                    this.selectPaint);

                            float paintRoundWidth = lineY - this.metrics.getLineHeight() / 2.0F + 2f;
                            canvas.drawLine(line.startX, paintRoundWidth, paintSelEndX, paintRoundWidth,
                                    this.highlightPaint);
                        }
                    }
                }

                float nextStep;
                // nextStep is the baseline advance to the next line, matching segmentGap plus the
                // stretch share; it is 0 after the last line.
                if (index < pageInfo.lines.size() - 1) {
                    if (pageInfo.lines.get(index + 1).isParagraphStart()) {
                        nextStep = this.metrics.getLineHeight() + (float) paraEndGap + paddingPerLine;
                    } else {
                        nextStep = this.metrics.getLineHeight() + (float) lineGap + paddingPerLine;
                    }
                } else {
                    nextStep = 0.0F;
                }

                // On a kind 4 page, a line that would pass the cut-off has its last two characters
                // changed to an ellipsis. This changes line.text for good.
                if (pageInfo.kind == 4 && lineY + nextStep > (float) bottomGap) {
                    int strLen = line.text.length();
                    if (strLen > 2) {
                        line.text = line.text.substring(0, strLen - 2) + "……";
                    } else {
                        line.text = line.text + "……";
                    }
                }

                int underlineStartX = 0;
                int underlineEndX = 0;
                // Positions here are truncated to whole pixels after each character, while
                // charOffsetLeft, charOffsetRight and getSegmentText sum floats from line.startX.
                int nextCharX = this.paddingLeft + indentOffset;

                // Characters are drawn one by one so that the justification spacing can follow
                // each of them.
                for (int i = 0; i < line.text.length(); i++) {
                    String str = line.text.substring(i, i + 1);
                    float charX = nextCharX;
                    canvas.drawText(str, charX, lineY, this.contentPaint);

                    int charOffset = line.offset + i; // 下划线区间
                    // The underline covers characters with offsets from underlineStartOffset to
                    // underlineEndOffset inclusive. An x of 0 stands for "not set".
                    if (charOffset >= underlineStartOffset && underlineStartX == 0) {
                        underlineStartX = nextCharX;
                    }
                    nextCharX = (int) (charX + (this.metrics.measureChar(str) + spacing));
                    // Example: a line at offset 100 with an underline range of 103 to 105 starts
                    // the underline at the fourth character and ends it just after the sixth,
                    // spacing included.
                    if (charOffset <= underlineEndOffset) {
                        underlineEndX = nextCharX;
                    }
                }

                // The underline is drawn only for adAnimMode 2, when both ends fall on this line
                // and the chapter matches underlineChapterId.
                if (adAnimMode == 2 && underlineStartX != 0 && underlineEndX != 0 && chapterText.getChapterId() == underlineChapterId) {
                    // It sits 2dp plus two fifths of lineGap below the baseline, inside the gap to
                    // the next line.
                    float underlineY = ScreenUtils.dpToPx(context, 2.0F) + lineGap * 2 / 5.0F + lineY; //下划线位置
                    canvas.drawLine(underlineStartX, underlineY,
                            underlineEndX, underlineY, this.underlinePaint);
                }

                // Box for hit-testing. startY reuses the previous line's endY, so boxes stack
                // without gaps. endX is the position after the last character, spacing included.
                // endY is the baseline plus gap.
                line.startX = (float) (this.paddingLeft + indentOffset);
                if (index > 0) {
                    line.startY = pageInfo.lines.get(index - 1).endY;
                } else {
                    line.startY = lineY;
                }

                line.endX = (float) nextCharX;
                line.endY = lineY + gap;
                lineY += nextStep;
                // Kind 4 pages stop once the next baseline passes bottomGap; later lines keep the
                // boxes they already had.
                if (pageInfo.kind == 4 && lineY > (float) bottomGap) {
                    break;
                }
            }

            // height records the final baseline position, not the used height paginate stored.
            pageInfo.height = (int) lineY;
            if (screenMode == 4 && pageInfo.titleLineCount == 0 && pageInfo.lines.size() > 0) {
                int leadingGap = pageInfo.lines.get(0).isParagraphStart() ? this.paraEndGap : this.lineGap;
                // In screenMode 4, a page with no title lines gets an offset equal to the gap
                // before its first line minus the font's bottom. The gap follows the same
                // paragraph-start rule as segmentGap.
                pageBitmap.setOffset(leadingGap - (int) fontBottom);
            }

        } else {
            String message;
            if (sceneAdPos != 5) {
                message = "";
            } else {
                message = "该图书已下架";
            }

            Paint.FontMetrics fontMetrics = this.contentPaint.getFontMetrics();
            // FontMetrics.top is negative, so top - bottom is minus the text height. The baseline
            // therefore lands half a text height below the screen centre, which roughly centres
            // the text.
            float textHeight = fontMetrics.top - fontMetrics.bottom;
            float textWidth = this.contentPaint.measureText(message);
            canvas.drawText(message, ((float) this.screenWidth - textWidth) / 2.0F, ((float) this.screenHeight - textHeight) / 2.0F, this.contentPaint);
        }

    }

    public int getBgColor() {
        return this.bgColor;
    }

    /**
     * Returns the footer's raffle prompt in left, middle and right parts, or null so drawPage
     * shows a tip instead. It is null when the raffle was clicked today, the context is not an
     * Activity, or there is no config or condition list. It is also null when the last draw was
     * today, the days since activation fall outside 0 to 6, the drawn count is outside 0 to 6, the
     * condition is already met or the type is neither 1 nor 2. Any exception is printed and also
     * gives null.
     */
    public ReadDescBean getReadDesc() {
        try {
            if (ReaderUtils.DateUtils.isToday(AppPrefs.getRaffleClickTime())) return null;
            // This check also makes the Activity cast for AppPrefs.getReadMinutes below valid.
            if (!(context instanceof Activity)) return null;
            AppBasicInfo.CashRaffleCfgBean cfg = AppConfigManager.getInstance().getCashRaffleCfg();
            //没有配置项，直接返回空
            if (cfg == null || cfg.getCondList() == null) return null;

            String criticalTime = cfg.getLastDrawTime();
            if (!TextUtils.isEmpty(criticalTime) && ReaderUtils.DateUtils.isToday(criticalTime)) {
                return null;
            }

            // 激活后第1天-第7天内才显示
            int nextDate = ReaderUtils.DateUtils.getDaysSince(cfg.getActivateTime());
            if (nextDate > 6 || nextDate < 0) return null;
            // drawnCnt indexes condList directly. A list shorter than that index throws, and the
            // catch turns that into null.
            int index = cfg.getDrawnCnt();
            if (index < 0 || index > 6) return null;
            AppBasicInfo.CashRaffleCfgBean.CondListBean condListBean =
                    (AppBasicInfo.CashRaffleCfgBean.CondListBean) cfg.getCondList().get(index);
            //condType 1阅读时长，2阅读章节
            int type = cfg.getCondType();
            ReadDescBean readDescBean = new ReadDescBean();
            readDescBean.setLeftDesc("再读");
            readDescBean.setRightDesc("可抽奖");
            // Example for type 1: a target of 30 minutes with 12 read gives a middle part of 18分钟,
            // which drawPage draws with redPaint.
            if (type == 1) {
                int readMinutes = AppPrefs.getReadMinutes((Activity) context);
                if (readMinutes >= condListBean.getAm()) return null;
                readDescBean.setMiddleDesc((condListBean.getAm() - readMinutes) + "分钟");
                readDescBean.setTotalDesc("再读" + (condListBean.getAm() - readMinutes) +
                        "分钟可抽奖");
                return readDescBean;
            } else if (type == 2) {
                // Type 2 counts chapters the same way; a difference of 0 or less gives null.
                int readChapterCount = AppPrefs.getReadChapterCount();
                int differ = condListBean.getAm() - readChapterCount;
                if (differ > 0) {
                    readDescBean.setMiddleDesc(differ + "章");
                    readDescBean.setTotalDesc("再读" + differ + "章可抽奖");
                    return readDescBean;
                }
            }
            return null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 获取选中区域的坐标
     */
    public ReadCopyCoordBean getCopyCoord( PageInfo pageInfo) {
        // Finds the selection's screen edges from the stored line boxes. The top start x and y
        // come from the line where the selection starts, and the bottom end x and y from the line
        // where it ends. A null or empty page gives null; a bean with unset fields comes back when
        // no line matches.
        ReadCopyCoordBean bean = new ReadCopyCoordBean();
        if (pageInfo != null && !YYUtils.isEmptyOrNull(pageInfo.lines)) {
            for (int i = 0; i < pageInfo.lines.size(); ++i) {
                TouchTrail line = pageInfo.lines.get(i);
                float spacing = this.getLetterSpacing(line);
                float gap = this.segmentGap(i, pageInfo);
                // Single-line selection: top and bottom both come from this line, and the bean
                // returns at once.
                if (this.selStartY >= line.startY && this.selStartY - line.startY < gap &&
                        this.selEndY <= line.endY && line.endY - this.selEndY <= gap) {
                    float selStart = this.charOffsetRight(this.selStartX, line.text, spacing, line.startX, line.endX);
                    float selEnd = this.charOffsetLeft(this.selEndX, line.text, spacing, line.startX, line.endX);
                    bean.setTopStartX(selStart);
                    bean.setTopEndX(selEnd);
                    bean.setTopStartY(line.startY);
                    bean.setBottomStartX(selStart);
                    bean.setBottomEndX(selEnd);
                    // line.endY - (line.endY - line.startY) is just startY, so the bottom edge is
                    // one line height below the line's top.
                    bean.setBottomEndY(line.endY - (line.endY - line.startY) + this.metrics.getLineHeight());
                    return bean;
                }

                // First line of a multi-line selection: its x runs from the snapped start to the
                // line's end.
                if (this.selStartY >= line.startY && line.endY > this.selStartY &&
                        this.selEndY >= line.endY) {
                    bean.setTopStartX(this.charOffsetRight(this.selStartX, line.text, spacing, line.startX, line.endX));
                    bean.setTopEndX(line.endX);
                    bean.setTopStartY(line.startY);
                } else if (this.selStartY < line.startY && line.startY < this.selEndY &&
                        this.selEndY <= line.endY && line.endY - this.selEndY < gap) {
                    // Last line of a multi-line selection; the scan stops here.
                    float selEnd = this.charOffsetLeft(this.selEndX, line.text, spacing, line.startX, line.endX);
                    bean.setBottomStartX(line.startX);
                    bean.setBottomEndX(selEnd);
                    bean.setBottomEndY(line.endY - (line.endY - line.startY) + this.metrics.getLineHeight());
                    return bean;
                }
            }

            return bean;
        } else {
            return null;
        }
    }

    /**
     * 获取选中的文字
     */
    public String getSelectedText( PageInfo pageInfo, List<PageInfo> pageInfos ) {
        // Collects the selected text of one page, walking its lines with the same four cases as
        // drawAnimPage: start and end on one line, start line, whole lines and end line. pageInfos
        // must hold the chapter's pages with each index equal to its list position, since
        // neighbours are looked up by index. Missing input gives an empty string.
        if (pageInfo != null && !YYUtils.isEmptyOrNull(pageInfos) && pageInfo.lines != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pageInfo.lines.size(); ++i) {
                TouchTrail line = pageInfo.lines.get(i);
                float gap = this.segmentGap(i, pageInfo);
                if (this.selStartY >= line.startY &&
                        this.selStartY - line.startY < gap && this.selEndY <= line.endY
                        && line.endY - this.selEndY <= gap) {
                    // A selection from the very start of the first line, when that line continues
                    // a paragraph from the previous page, is prefixed with that paragraph's head
                    // from the previous page.
                    if (i == 0 && this.selStartX <= line.startX && pageInfo
                            .index > 0 && !line.isParagraphStart()) {
                        return paragraphHead(pageInfos.get(pageInfo.index - 1)) + this.getSegmentText(line, this.selStartX, this.selEndX);
                    } else if (i == pageInfo.lines.size() - 1 &&
                            this.selEndX >= line.endX && pageInfo.index < pageInfos
                            .size() -
                            1 && !line.isParagraphEnd()) {
                        // Likewise, a selection that reaches the end of the last line, when its
                        // paragraph goes on, gets the next page's paragraph tail.
                        return this.getSegmentText(line, this.selStartX, this.selEndX) + paragraphTail(pageInfos.get(pageInfo.index + 1));
                    } else {
                        return this.getSegmentText(line, this.selStartX, this.selEndX);
                    }
                } else if (this.selStartY >= line.startY && line
                        .endY > this.selStartY &&
                        this.selEndY >= line.endY) {
                    if (i == 0 && this.selStartX <= line.startX && pageInfo.index > 0 && !line.isParagraphStart()) {
                        builder.append(paragraphHead(pageInfos.get(pageInfo.index - 1)));
                        builder.append(this.getSegmentText(line, this.selStartX, line.endX));
                    } else {
                        builder.append(this.getSegmentText(line, this.selStartX, line.endX));
                    }

                    // Paragraph ends become newlines, and paragraph starts get two full-width
                    // spaces, so the copied text keeps its paragraph breaks.
                    if (line.isParagraphEnd()) {
                        builder.append("\n");
                    }
                } else if (this.selStartY < line.startY && line
                        .endY < this.selEndY) {
                    if (line.isParagraphStart()) {
                        builder.append("　　");
                    }

                    builder.append(line.text);
                    if (line.isParagraphEnd()) {
                        builder.append("\n");
                    }
                } else if (this.selStartY < line.startY &&
                        line.startY < this.selEndY && this.selEndY <= line
                        .endY && line.endY - this.selEndY < gap) {
                    // End line of a multi-line selection, extended with the next page's paragraph
                    // tail under the same rule as the single-line case.
                    if (i == pageInfo.lines.size() - 1 &&
                            this.selEndX >= line.endX && pageInfo.index < pageInfos.size() - 1 && !line
                            .isParagraphEnd()) {
                        builder.append(this.getSegmentText(line, line.startX, this.selEndX));
                        builder.append(paragraphTail(pageInfos.get(pageInfo.index + 1)));
                    } else {
                        builder.append(this.getSegmentText(line, line.startX, this.selEndX));
                    }
                }
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    /**
     * 获取一行中位于横坐标区间内的文字
     */
    public String getSegmentText( TouchTrail line, float startX, float endX ) {
        // Returns the characters of line whose extent lies between startX and endX. It repeats the
        // spacing rules used to draw the line so that x positions match the drawn glyphs.
        int indentOffset = line.isParagraphStart() ? (int) (this.metrics.getCharWidth() * 2.0F) : 0;
        float textWidth = this.metrics.measureLine(line.text);
        float spacing;
        if (!line.isParagraphEnd()) {
            if (line.text.length() <= 1) {
                spacing = 0.0F;
            } else {
                spacing = (this.contentWidth - indentOffset - textWidth) / (float) (line.text.length() - 1);
            }
        } else if (line.text.length() <= 1) {
            spacing = 0.0F;
        } else {
            float natural = (float) (line.text.length() - 1) * 5.0F + indentOffset + textWidth;
            if (!(natural > this.contentWidth)) {
                spacing = 5.0F;
            } else {
                spacing = (this.contentWidth - indentOffset - textWidth) / (float) (line.text.length() - 1);
            }
        }

        StringBuilder builder = new StringBuilder();
        // Two full-width spaces stand in for the indent when a paragraph-start line is taken from
        // its left edge.
        if (line.isParagraphStart() && startX <= line.startX) {
            builder.append("　　");
        }

        float charX = line.startX;

        for (int i = 0; i < line.text.length(); ++i) {
            String str = line.text.substring(i, i + 1);
            float charWidth;
            // The last character's width leaves out the spacing, so it is kept even when endX
            // falls just after its glyph.
            if (i == line.text.length() - 1) {
                charWidth = this.metrics.measureChar(str);
            } else {
                charWidth = this.metrics.measureChar(str) + spacing;
            }

            // A character is kept when it starts at or after startX and ends no more than 2 px
            // past endX. Example: 24 px cells from x 100, with startX 124 and endX 170, keep the
            // cells 124–148 and 148–172, since 172 is within 170 + 2.
            if (charX >= startX && charX + charWidth <= endX + 2.0F) {
                builder.append(str);
            }

            charX += charWidth;
        }

        return builder.toString();
    }

    /**
     * Same spacing rules as drawAnimPage, used by adjustSelection and getCopyCoord when turning x
     * positions into character edges. Lines of one character or none get 0.
     */
    public float getLetterSpacing( TouchTrail line ) {
        float spacing;
        int indentOffset = line.isParagraphStart() ? (int) (this.metrics.getCharWidth() * 2.0F) : 0;
        float textWidth = this.metrics.measureLine(line.text);
        if (!line.isParagraphEnd()) { //段落未结束
            if (line.text.length() <= 1) {
                return 0.0F;
            }

            //剩余空白宽度/文字长度-1
            spacing = (this.contentWidth - indentOffset - textWidth) / (float) (line.text.length() - 1);
        } else {
            if (line.text.length() <= 1) {
                return 0.0F;
            }

            //按固定间距排得下时使用固定间距
            float natural = (float) (line.text.length() - 1) * 5.0F + indentOffset + textWidth;
            if (!(natural > this.contentWidth)) {
                return 5.0F;
            }

            spacing = (this.contentWidth - indentOffset - textWidth) / (float) (line.text.length() - 1);
        }

        return spacing;
    }


    public int getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * May be null after recycleBackground, or after onSizeChanged with a zero size.
     */
    public Bitmap getBackgroundBitmap() {
        return this.backgroundBitmap;
    }

    /**
     * 格式化阅读进度，显示小数点后一位
     */
    public String formatProgress(ChapterText chapterText) {
        // Example: chapterId minus bookId of 45 with chapterCount 300 gives 15.0%. A missing
        // chapter or a chapterId of 0 gives 0.0%.
        if(chapterCount == 0)
            return "0.0%";

        if (chapterText != null && chapterText.getChapterId() != 0) {
            float progressPercentage = ((float) ((chapterText.getChapterId() - chapterText.getBookId()) * 100) / (float) chapterCount);

            DecimalFormat decimalFormat = new DecimalFormat("0.0");

            return decimalFormat.format(progressPercentage) + "%";
        } else {
            return "0.0%";
        }
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * True when the point is within 100 px horizontally and two and a half line heights vertically
     * of the selection end.
     */
    public boolean isNearEnd( float x, float y ) {
        return Math.abs(selEndX - x) < 100 && Math.abs(selEndY - y) < metrics.getLineHeight() * 2.5f;
    }

    /**
     * Same test against the selection start.
     */
    public boolean isNearStart( float x, float y ) {
        return Math.abs(selStartX - x) < 100 &&
                Math.abs(selStartY - y) < metrics.getLineHeight() * 2.5f;
    }

    public boolean isBgFromSkin() {
        return useSkinBg;
    }

    /**
     * Selects the paragraph under a touch, limited to this page. It finds the first line whose
     * stored box contains the point and refuses title lines. The start and end then move out to
     * the paragraph's first and last lines on the page. Returns false when no body line contains
     * the point.
     */
    public boolean selectAtPoint( float x, float y, PageInfo page ) {
        if (page != null && page.lines != null) {
            if (page.lines.size() <= 0) {
                return false;
            } else {
                TouchTrail selectedLine = null;
                Iterator<TouchTrail> iterator = page.lines.iterator();

                while (iterator.hasNext()) {
                    TouchTrail line = iterator.next();
                    if (this.containsPoint(x, y, line)) {
                        selectedLine = line;
                        break;
                    }
                }

                if (selectedLine == null) {
                    return false;
                } else {
                    int selectedIndex = page.lines.indexOf(selectedLine);
                    if (selectedIndex < 0) {
                        return false;
                    } else if (selectedIndex < page.titleLineCount) {
                        return false;
                    } else {
                        int i;
                        // 向前找到段首
                        for (i = selectedIndex; i >= 0; --i) {
                            TouchTrail line = page.lines.get(i);
                            if (line.isParagraphStart()) {
                                this.selStartX = line.startX;
                                this.selStartY = line.startY;
                                break;
                            }

                            // With no paragraph start above, the selection begins at the page's
                            // first line.
                            if (i == 0) {
                                this.selStartX = line.startX;
                                this.selStartY = line.startY;
                            }
                        }

                        // 向后找到段尾
                        for (i = selectedIndex; i < page.lines.size(); ++i) {
                            TouchTrail line = page.lines.get(i);
                            if (line.isParagraphEnd()) {
                                this.selEndX = line.endX;
                                this.selEndY = line.endY;
                                break;
                            }

                            // With no paragraph end below, the selection ends at the page's last
                            // line.
                            if (i == page.lines.size() - 1) {
                                this.selEndX = line.endX;
                                this.selEndY = line.endY;
                            }
                        }

                        return true;
                    }
                }
            }
        } else {
            return false;
        }
    }
}
