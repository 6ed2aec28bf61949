/*
 * Renders a 9-column by 10-row chess board from a ChessGame, turns taps into board points for a
 * PointListener, and animates piece moves. Two geometries are used: a flat grid of square cells
 * sized from the view width, and a variant board (theme id 6) whose point centers computeGrid
 * scales and interpolates from reference coordinates. getPixelX/getPixelY and pixelToPoint convert
 * between board and screen coordinates in either geometry, flipping the view when myColor is 1.
 * movePiece hides the piece from onDraw and floats it in a child ImageView that startMoveAnim
 * animates; endMoveAction then removes that view and reports completion. Theme changes arrive
 * through refreshThemeTask, which registerListener adds to ThemeManager and onDetachedFromWindow
 * removes.
 */
package com.galnono.android.game.chess;

import chess.game.ChessGame;
import chess.game.ChessPiece;
import chess.game.GamePrefs;
import chess.game.PointListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ui.dialog.DialogConfig;

import app.theme.ThemeManager;

import util.ResUtils;
import util.DpUtils;

import resources.ColorIds;
import app.ids.DrawableIds;
import resources.StyleIds;

public class ChessBoard extends FrameLayout {
    /**
     * Reference size of the variant board artwork; computeGrid divides the real view size by these
     * to scale ROW_Y and the column tables, so a 1440-wide view doubles every x.
     */
    public static float REF_WIDTH = 720f;
    public static float REF_HEIGHT = 653f;
    /**
     * Vertical center of each variant row in reference pixels, top row first; the gaps grow from
     * 55 to 71 going down, so rows are not evenly spaced.
     */
    public static float[] ROW_Y = new float[] {
            26f,   // 第1行
            81f,   // 第2行
            137f,  // 第3行
            195f,  // 第4行
            255f,  // 第5行
            316f,  // 第6行
            380f,  // 第7行
            445f,  // 第8行
            513f,  // 第9行
            584f   // 第10行
    };
    /**
     * Column x centers for the top variant row only; rows in between get their x by interpolating
     * between this table and COL_X_BOTTOM.
     */
    public static float[] COL_X_TOP = new float[] {
            83f,   // 第1列
            153f,  // 第2列
            221f,  // 第3列
            290f,  // 第4列
            359f,  // 第5列
            428f,  // 第6列
            497f,  // 第7列
            566f,  // 第8列
            636f   // 第9列
    };
    /**
     * Column x centers for the bottom variant row; it spans 42 to 678 against 83 to 636 on top, so
     * columns narrow toward the top and per-row piece radii shrink with them.
     */
    public static float[] COL_X_BOTTOM = new float[] {
            42f,   // 第1列
            121f,  // 第2列
            201f,  // 第3列
            280f,  // 第4列
            359f,  // 第5列
            439f,  // 第6列
            518f,  // 第7列
            598f,  // 第8列
            678f   // 第9列
    };
    /**
     * Flat cells are squares of width/9, so ten rows need exactly width/0.9 in height, which
     * onMeasure gives the view; a 900-pixel width yields 100-pixel cells and a 1000-pixel height.
     */
    public static float ASPECT_RATIO = 0.9f; // 宽度/高度
    // chess game data
    public ChessGame game;
    /**
     * Origin of the flat grid; onDraw resets both to 0 on every frame.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    public int lineWidth = 2;
    public int lineColor;
    public int margin = 0;
    public Paint paint = null;
    /**
     * Recomputed as width/9 in each onDraw; flat pixel conversion, flat hit-testing and the moving
     * piece's initial size all read it, so they only give real values after a first draw.
     */
    public float cellSize;
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public PointListener listener = null;
    /**
     * Piece bitmaps keyed by piece value; cleared on theme change so the next draw loads them
     * again.
     */
    public SparseArray<Bitmap> bitmapCache = new SparseArray<>();

    /**
     * -1 means not yet read; onDraw reads it once and refreshThemeTask updates it afterwards.
     */
    public int themeId = -1;
    public boolean isVariant = false;

    /**
     * Reloads every theme-dependent resource and redraws; ThemeManager runs it only after
     * registerListener has added it.
     */
    public Runnable refreshThemeTask = new Runnable() {
        @Override
        public void run() {
            lineColor = getResources().getColor(ColorIds.board_line_color);
            bitmapCache.clear();
            setBackground(ResUtils.getDrawable(DrawableIds.chess_board_bg));
            hintBitmap = BitmapFactory.decodeResource(
                    getResources(),
                    DrawableIds.chess_hint);
            clickBitmap = ResUtils.getBitmap(DrawableIds.chess_click);
            themeId = GamePrefs.get().getThemeId();
            // Theme id 6 is the only value that selects the variant geometry, here and in onDraw.
            isVariant = themeId == 6;
            invalidate();
        }
    };

    /////////////////////////// Variant chess board support ///////////////////////////
    public boolean needsLayout = false;
    /**
     * Screen centers of variant points, indexed [screen row][screen column]; computeGrid allocates
     * them lazily, so they stay null until the first variant layout and variant conversions need
     * that to have happened.
     */
    public Point[][] grid = new Point[10][9];          // numRows, numCols
    /**
     * Half the distance between the first two columns of each screen row, so pieces scale with the
     * row.
     */
    public int[] pieceRadiusRow = new int[10];         // 每行的棋子半径
    public Path path = new Path();


    /**
     * Image drawn under the highlighted point, scaled by animScale.
     */
    public Bitmap checkBitmap = ResUtils.getBitmap(DrawableIds.bg_jiangjun);
    /**
     * Board point to highlight; an x of -1 means none, and y is then ignored.
     */
    public Point selected = new Point(-1, -1);
    public Point scratch = new Point();
    /**
     * Highlight size factor: 1.0 when a pulse starts, 1.8 when static, moving between 0.8 and 1.8
     * during a pulse.
     */
    public float animScale = 1.0f;
    /**
     * Set from the skipMeasure attribute; when true onMeasure defers to FrameLayout instead of
     * sizing from the display.
     */
    public boolean skipMeasure = false;
    public Bitmap clickBitmap;

    /**
     * Second stage of movePiece: pins pieceView at the start margins, then after 100 ms animates
     * it to toX/toY over 300 ms. Both branches finish by posting endMoveAction, through
     * onMoveFinished or directly.
     */
    public Runnable startMoveAnim = new Runnable() {
        @Override
        public void run() {
            LayoutParams params = (LayoutParams) pieceView.getLayoutParams();
            params.leftMargin = fromX;
            params.topMargin = fromY;

            pieceView.setLayoutParams(params);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Piece size differs between variant rows, so margins and size are animated
                    // together through layout params rather than with a translation.
                    if (isVariant) {
                        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                        animator.setDuration(300);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float progress = (Float)animation.getAnimatedValue();
                                LayoutParams params = (LayoutParams) pieceView.getLayoutParams();
                                // Linear interpolation; fromX 100 and toX 300 at progress 0.25
                                // give a leftMargin of 150.
                                params.leftMargin = (int) (fromX + (toX - fromX) * progress);
                                params.topMargin = (int) (fromY + (toY - fromY) * progress);
                                params.width = (int) (baseWidth + (endWidth - baseWidth) * progress);
                                params.height = (int) (baseHeight + (endHeight - baseHeight) * progress);
                                pieceView.setLayoutParams(params);
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                onMoveFinished();
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                onMoveFinished();
                            }
                        });
                        animator.start();
                    } else {
                        // TranslateAnimation only shifts the drawing, with deltas relative to the
                        // current margins, so the real margins are set to the target once it ends.
                        Animation anim = new TranslateAnimation(0, toX - fromX, 0, toY - fromY);
                        anim.setDuration(300);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                LayoutParams params = (LayoutParams) pieceView.getLayoutParams();
                                params.leftMargin = toX;
                                params.topMargin = toY;

                                pieceView.clearAnimation();
                                pieceView.setLayoutParams(params);

                                // Posted, so the cleanup runs on a later pass of the UI thread
                                // after this callback returns.
                                post(endMoveAction);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        pieceView.startAnimation(anim);
                    }
                }
            }, 100);
        }
    };

    /**
     * Picks the highlight from game state: a king in check is tried for side 0 then side 1; in a
     * finished game, result 1 highlights the opponent's king and result 2 the player's own, each
     * only if that side has no escape move; otherwise the highlight is cleared. A null game leaves
     * it unchanged.
     */
    public void syncHighlight() {
        if (game == null)
            return;

        if (game.isInCheck(0)) {
            setHighlightPoint(game.findKing(0).getPosition());
        } else if (game.isInCheck(1)) {
            setHighlightPoint(game.findKing(1).getPosition());
        } else if (game.finished) {
            if (game.result == 1 && !game.hasEscapeMove(game.getOpponentSide())) {
                setHighlightPoint(game.findKing(game.getOpponentSide()).getPosition());
            } else if (game.result == 2 && !game.hasEscapeMove(game.myColor)) {
                setHighlightPoint(game.findKing(game.myColor).getPosition());
            } else
                setHighlightPoint(null);
        } else {
            setHighlightPoint(null);
        }
    }

    /**
     * pieceRadiusRow is indexed by screen row, so the board row is flipped when myColor is not 0;
     * board row 2 then reads screen row 7. Every radius is 0 until computeGrid has run.
     */
    public int getPieceRadius(int row) {
        if (game.myColor == 0)
            return pieceRadiusRow[row];
        else
            return pieceRadiusRow[9 - row];
    }

    /**
     * Only the XML-inflation constructor exists; styled attributes are read at once.
     */
    public ChessBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleIds.CheckerBoardInput);
        // Margin defaults to 8 dp converted to pixels when the attribute is absent.
        margin = ta.getDimensionPixelSize(StyleIds.CheckerBoardInput_boardMargin, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        skipMeasure = ta.getBoolean(StyleIds.CheckerBoardInput_skipMeasure, false);
        lineColor = getResources().getColor(ColorIds.board_line_color);
        ta.recycle();
    }

    public Bitmap hintBitmap;
    /**
     * Variant mode returns the point's center while flat mode returns the cell's left edge, so
     * callers center drawings differently per mode. Columns mirror only in variant mode; with
     * myColor 1, board column 2 lands on screen column 6.
     */
    public int getPixelX(Point point) {
        if (isVariant) {
            int row = game.myColor == 0 ? point.y : (10 - point.y - 1);
            int col = game.myColor == 0 ? point.x : (9 - point.x - 1);
            return grid[row][col].x;
        } else
            return (int) (offsetX + point.x * cellSize);
    }

    /**
     * Rows flip for myColor other than 0 in both geometries, so board row 0 lands on screen row 9;
     * flat results are the cell's top edge.
     */
    public int getPixelY(Point point) {
        if (isVariant) {
            int row = game.myColor == 0 ? point.y : (10 - point.y - 1);
            int col = game.myColor == 0 ? point.x : (9 - point.x - 1);
            return grid[row][col].y;
        } else {
            if (game.myColor == 0) {
                return (int) (offsetY + point.y * cellSize);
            } else { // 黑方视角需要上下翻转
                return (int) (offsetY + (10 - point.y - 1) * cellSize);
            }
        }
    }

    /**
     * The piece value doubles as the bitmap resource id; a null result is stored as null, so the
     * load is retried on each call.
     */
    public Bitmap getPieceBitmap(int piece) {
        if (bitmapCache.get(piece) == null) {
            bitmapCache.put(piece, ResUtils.getBitmap(piece));
        }

        return bitmapCache.get(piece);
    }

    /**
     * Starts a pulse on pt: scale restarts at 1.0 and grows, any running pulse is cancelled, and
     * endAnimTask runs once the pulse has shrunk to 0.8 and reset.
     */
    public void showSelection(Point pt, Runnable endAnimTask) {
        selected.x = pt.x;
        selected.y = pt.y;

        animScale = 1.0f;
        growing = true;
        this.pulseCallback = endAnimTask;

        postInvalidate();
        removeCallbacks(pulse);
        postDelayed(pulse, 30);
    }

    /**
     * Null clears the highlight by setting x to -1; otherwise pt is copied and drawn statically at
     * scale 1.8, so later changes to pt do not move it.
     */
    public void setHighlightPoint(Point pt) {
        if (pt == null) {
            selected.x = -1;
        } else {
            selected.x = pt.x;
            selected.y = pt.y;
            animScale = 1.8f;
            growing = false;
        }

        postInvalidate();
    }

    // 预计算格子坐标点中心
    public void computeGrid() {
        if (needsLayout || !isVariant)
            return;

        int boardWidth = getWidth();
        int boardHeight = getHeight();

        if (boardWidth <= 0 || boardHeight <= 0)
            return;

        // Points are allocated once; later calls only overwrite their fields.
        if (grid[0][0] == null) {
            for (int i = 0; i < 10; i++) // numRows
                for (int j = 0; j < 9; j++) // columns
                    grid[i][j] = new Point();
        }

        // 计算缩放比例
        float scaleHeight = boardHeight / REF_HEIGHT;
        float scaleWidth = boardWidth / REF_WIDTH;

        // 首先计算所有预定义的坐标并缩放
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 9; j++) {
                Point pt = grid[i][j];
                pt.y = (int) (ROW_Y[i] * scaleHeight);

                // 如果是第一行或最后一行，使用预定义的X坐标
                if (i == 0) {
                    pt.x = (int) (COL_X_TOP[j] * scaleWidth);
                } else if (i == 9) {
                    pt.x = (int) (COL_X_BOTTOM[j] * scaleWidth);
                }
            }
        }

        // 对于中间行，使用线性插值计算X坐标
        for (int i = 1; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // 计算当前行在纵向上的插值比例
                float rowRaito = (ROW_Y[i] - ROW_Y[9]) / (ROW_Y[0] - ROW_Y[9]);
                // 使用线性插值计算X坐标
                float topX = COL_X_TOP[j];
                float bottomX = COL_X_BOTTOM[j];
                float x = bottomX + (topX - bottomX) * rowRaito;

                grid[i][j].x = (int) (x * scaleWidth);
            }
        }

        // 根据相邻列的距离计算每行圆点半径
        for (int i = 0; i < 10; i++) {
            // Integer half of the gap between columns 0 and 1; at reference width row 0 gives
            // (153-83)/2 = 35 and row 9 gives 79/2 = 39.
            pieceRadiusRow[i] = (grid[i][1].x - grid[i][0].x) / 2;
        }
    }

    /**
     * Resources always come from DialogConfig.app rather than the view's own context, including
     * the theme colors and drawables loaded here.
     */
    @Override
    public Resources getResources() {
        return DialogConfig.app.getResources();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws the highlight, then every on-board piece except the one being animated, with the
        // click image under the selected piece, then move hints. Geometry is refreshed first so
        // all conversions use the current size.
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();


        // themeId -1 means the theme has not been read yet. It is read here once and afterwards
        // only updated by refreshThemeTask.
        if (themeId == -1) {
            themeId = GamePrefs.get().getThemeId();
            if (themeId == 6) {
                isVariant = true;
            } else {
                isVariant = false;
            }
        }

        computeGrid();

        // Recomputed each frame from the current width; offsets are always zero here.
        cellSize = width * 1.0f / 9.0f;
        offsetX = 0;
        offsetY = 0;

        // Created once and reused across frames.
        if (paint == null) {
            paint = new Paint();
            paint.setStrokeWidth(lineWidth);
            paint.setAntiAlias(true);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);

        int x,y;

        if (selected.x >= 0) {
            srcRect.set(0, 0, checkBitmap.getWidth(), checkBitmap.getHeight());
            x = getPixelX(selected);
            y = getPixelY(selected);

            float highlightWidth = 0;
            float highlightHeight = 0;

            if (isVariant) {
                highlightWidth = 2 * getPieceRadius(selected.y) * animScale;
                highlightHeight = highlightWidth;

                // Variant coordinates are centers, so half the size is subtracted to get the
                // top-left corner.
                x -= highlightWidth/2;
                y -= highlightHeight/2;
            } else {
                highlightWidth = cellSize * animScale;
                highlightHeight = highlightWidth;

                // Centers the scaled square on the cell; with cellSize 100 and scale 1.8 the
                // 180-pixel square starts 40 pixels left of and above the cell corner.
                x = (int) (x + cellSize/2 - highlightWidth/2);
                y = (int) (y + cellSize/2 - highlightHeight/2);
            }

            dstRect.set(x, y, (int)(x + highlightWidth), (int)(y + highlightHeight));
            canvas.drawBitmap(checkBitmap, srcRect, dstRect, null);
        }


        if (game == null)
            return;

        ChessPiece[] piece_list = game.getPieces();

        for (int i = 0; i < piece_list.length; i++) {
            ChessPiece piece = piece_list[i];

            // The animated piece is drawn by pieceView instead, so it is not drawn twice.
            if (piece.equals(movingPiece)) {
                continue;
            }

            // Pieces with a negative x are off the board and skipped.
            if (piece.getPosition().x < 0)
                continue;

            x = getPixelX(piece.getPosition());
            y = getPixelY(piece.getPosition());

            Bitmap pieceBitmap = getPieceBitmap(piece.getValue());

            if (pieceBitmap == null)
                continue;

            boolean needClickImg = false;
            // The click image goes under the piece whose position equals game.selected, in the
            // same rectangle.
            if (game.selected != null && piece.getPosition().equals(game.selected)) {
                needClickImg = true;
            }

            srcRect.set(0, 0, pieceBitmap.getWidth(), pieceBitmap.getHeight());

            // Variant pieces fill a square of the row's diameter around the center; flat pieces
            // fill their cell from its corner.
            if (isVariant) {
                int halfCell = getPieceRadius(piece.getPosition().y);
                dstRect.set(x - halfCell, y - halfCell, x + halfCell, y + halfCell);
            } else {
                dstRect.set(x, y, (int) (x + cellSize), (int) (y + cellSize));
            }

            paint.setFlags(paint.getFlags() | Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (needClickImg) {
                if (clickBitmap == null) {
                    clickBitmap = ResUtils.getBitmap(DrawableIds.chess_click);
                }
                srcRect.set(0, 0, clickBitmap.getWidth(), clickBitmap.getHeight());
                canvas.drawBitmap(clickBitmap, srcRect, dstRect, paint);
            }

            srcRect.set(0, 0, pieceBitmap.getWidth(), pieceBitmap.getHeight());
            canvas.drawBitmap(pieceBitmap, srcRect, dstRect, paint);
        }

        // Each target point gets the hint image; if decoding fails hintBitmap stays null and the
        // loop draws nothing.
        if (game.targets != null && game.targets.size() > 0) {
            if (hintBitmap == null) {
                hintBitmap = BitmapFactory.decodeResource(
                        getResources(),
                        DrawableIds.chess_hint);
            }

            for (int i = 0; hintBitmap != null && i < game.targets.size(); i++) {
                x = getPixelX(game.targets.get(i));
                y = getPixelY(game.targets.get(i));

                srcRect.set(0, 0, hintBitmap.getWidth(), hintBitmap.getHeight());
                if (isVariant) {
                    int halfCell = getPieceRadius(game.targets.get(i).y);
                    dstRect.set(x - halfCell, y - halfCell, x + halfCell, y + halfCell);
                } else {
                    dstRect.set(x, y, (int) (x + cellSize), (int) (y + cellSize));
                }

                canvas.drawBitmap(hintBitmap, srcRect, dstRect, null);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without skipMeasure the board ignores parent constraints and sizes itself from the
        // display.
        if (skipMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int widthMin = Math.min(size.x, size.y);
        int width = 0;
        int height = 0;
        // Landscape: height is the shorter side minus 106 dp and width follows from ASPECT_RATIO;
        // on a 1920×1080 display where 106 dp is 318 px this gives 685 by 762.
        if (size.x > size.y) {
            int widthPadding = DpUtils.dp(106);
            height =  widthMin - widthPadding;
            width = (int)(height *  ASPECT_RATIO);
        } else { // 竖屏
            // In portrait the shorter side is already size.x, so width is the display width minus
            // 8 dp and height is width/0.9; 1080 with 8 dp = 24 px gives 1056 by 1173.
            width = widthMin < size.x ? size.x : widthMin;
            int heightPadding = DpUtils.dp(8);
            width -= heightPadding;
            height = (int)(width / ASPECT_RATIO);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Clearing needsLayout lets computeGrid rebuild the variant grid for the new size on the
        // next draw.
        needsLayout = false;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Variant mode takes the first row whose band of ±radius around its center holds py, then the
     * first column band in that row holding px; a miss in that row returns null without trying
     * other rows. Flat mode divides by cellSize and is not clamped to the board.
     */
    public final Point pixelToPoint(int px, int py) {
        Point pt = new Point();

        if (isVariant) {
            for (int row = 0; row < 10; row++) {
                // 某行的棋子半径
                int radius = pieceRadiusRow[row];
                if (py >= (grid[row][0].y - radius) && py <= (grid[row][0].y + radius)) {
                    // 在此行中找到最近的列
                    for (int col = 0; col < 9; col++) {
                        if (px >= (grid[row][col].x -radius) && px <= (grid[row][col].x + radius)) {
                            pt.y = row;
                            pt.x = col;

                            // Both axes mirror for myColor 1, matching getPixelX/getPixelY; screen
                            // row 0, column 0 becomes board point (8, 9).
                            if (game.myColor == 1) {
                                pt.y = (9 - row);
                                pt.x = (8 - col);
                            }

                            return pt;
                        }
                    }
                    // 找不到对应的【列】,不需要继续找了，因为【行】一致
                    return null;

                }
                // 没有找到对应的【行】,继续找其他行
            }

            return null; // 没找到，可以返回一个无效的点
        }


        pt.x = (int) ((px - offsetX) / cellSize);
        pt.y = (int) ((py - offsetY) / cellSize);

        // Flat mode flips only y, as getPixelY does; x is never mirrored here.
        if (game.myColor == 1) {
            pt.y = (9 - pt.y);
        }

        return pt;
    }

    public void setCheckerBoardListener(PointListener l) {
        this.listener = l;
    }
    public void setGame(ChessGame game) {
        this.game = game;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN with a game set reaches the listener, possibly with a null point; every
        // event is consumed so the view keeps receiving the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && game != null) {
            int px = (int) event.getX();
            int py = (int) event.getY();

            Point pt = pixelToPoint(px, py);
            if (listener != null) {
                listener.onPointSelected(pt);
            }

            return true;
        }

        return true;
    }

    /**
     * Non-null while a move animates; onDraw skips it and pieceView draws it.
     */
    public ChessPiece movingPiece = null;
    /**
     * Start and end margins of pieceView; in variant mode the top-left corner of the square around
     * each point.
     */
    public int fromX, fromY, toX, toY;
    public float baseWidth, baseHeight, endWidth, endHeight; // 变幻走法的 width 和 height
    /**
     * Built by movePiece for each move and posted by the animation end handlers.
     */
    public Runnable endMoveAction;
    /**
     * Floating view that draws movingPiece stretched to its own size; its own rectangles keep its
     * drawing from changing the board's srcRect and dstRect.
     */
    public ImageView pieceView = new ImageView(getContext()) {
        public Rect srcRect = new Rect();
        public Rect dstRect = new Rect();

        @Override
        public void onDraw(Canvas canvas) {
            if (movingPiece == null) {
                return;
            }

            Bitmap pieceBitmap = getPieceBitmap(movingPiece.getValue());

            if (pieceBitmap == null)
                return;

            srcRect.set(0, 0, pieceBitmap.getWidth(), pieceBitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(pieceBitmap, srcRect, dstRect, null);
        }
    };
    /**
     * Whether pieceView is currently a child; endMoveAction clears it when removing the view.
     */
    public boolean pieceAddedFlag = false;

    /**
     * Animates a piece from ptFrom to ptTo, then calls moveFinished. captured is read at call time
     * and later chooses the sound; view setup is posted, and it in turn posts startMoveAnim. With
     * no game the callback runs at once, without animation.
     */
    public void movePiece(Point ptFrom, Point ptTo, Runnable moveFinished) {
        if (game == null) {
            moveFinished.run();
            return;
        }

        ChessPiece captured = game.pieceAt(ptTo);
        ChessPiece from = game.pieceAt(ptFrom);
        // When the moving piece's kind is 0, any active highlight is cleared first.
        if (from.kind == 0 && selected.x >= 0)
            selected.x = -1;

        post(new Runnable() {
            @Override
            public void run() {
                LayoutParams params;
                // pieceView is added hidden with a cellSize square when it is not a child; if it
                // still is, it is reused and resized to cellSize when that changed.
                if (!pieceAddedFlag) {
                    params = new LayoutParams((int) cellSize, (int) cellSize);
                    pieceAddedFlag = true;
                    try {
                        addView(pieceView, params);
                        pieceView.setVisibility(View.INVISIBLE);
                    } catch (Exception ignored) {

                    }
                } else {
                    params = (FrameLayout.LayoutParams) pieceView.getLayoutParams();
                    if (params.width != cellSize) {
                        params.width = params.height = (int) cellSize;
                    }
                }

                // Set before invalidate so the next board draw leaves the moving piece out.
                movingPiece = game.pieceAt(ptFrom);

                invalidate();

                if (isVariant) {
                    // 计算圆的外接正方形在 Canvas 坐标系中的起始 X, Y
                    // 圆的中心在 Canvas 坐标系中的位置是 getPixelX(ptFrom), getPixelY(ptFrom)
                    // 圆的直径是 2 * getPieceRadius(ptFrom.y)

                    int radiusFrom = getPieceRadius(ptFrom.y);
                    int centerFromX = getPixelX(ptFrom);
                    int centerFromY = getPixelY(ptFrom);
                    int diameterFrom = 2 * radiusFrom;

                    params.leftMargin = centerFromX - radiusFrom;
                    params.topMargin = centerFromY - radiusFrom;
                    params.width = diameterFrom; // ImageView 的大小应该是直径
                    params.height = diameterFrom; // ImageView 的大小应该是直径

                    fromX = params.leftMargin;
                    fromY = params.topMargin;
                    baseHeight = baseWidth = params.width; // width 和 height 现在都是直径

                    // 计算圆的外接正方形在 Canvas 坐标系中的结束 X, Y
                    int radiusTo = getPieceRadius(ptTo.y);
                    int centerToX = getPixelX(ptTo);
                    int centerToY = getPixelY(ptTo);
                    toX = centerToX - radiusTo; // 圆心 X - 半径
                    toY = centerToY - radiusTo; // 圆心 Y - 半径
                    endWidth = radiusTo * 2; // 结束的直径是半径的 2 倍
                    endHeight = endWidth; // 结束的直径是半径的 2 倍
                    // toX 和 toY 是动画的最终 leftMargin 和 topMargin，已计算完毕
                } else {
                    // Flat mode uses cell corners directly and keeps the cellSize view size for
                    // the whole move.
                    params.leftMargin = getPixelX(ptFrom);
                    params.topMargin = getPixelY(ptFrom);

                    fromX = getPixelX(ptFrom);
                    fromY = getPixelY(ptFrom);

                    toX = getPixelX(ptTo);
                    toY = getPixelY(ptTo);
                }


                pieceView.setLayoutParams(params);
                pieceView.setVisibility(View.VISIBLE);
                pieceView.invalidate();

                // Hides and removes pieceView, clears movingPiece so the board draws the piece at
                // its new place, plays a capture or move sound, then runs moveFinished if given.
                endMoveAction = new Runnable() {
                    @Override
                    public void run() {
                        pieceView.setVisibility(View.GONE);
                        try {
                            pieceAddedFlag = false;
                            removeView(pieceView);
                        } catch (Exception ignored) {

                        }
                        movingPiece = null;
                        SoundEffects.getInstance().play(captured == null? SoundEffects.SoundEffect.CLICK_MOVE : SoundEffects.SoundEffect.CAPTURE);

                        if (moveFinished != null) {
                            moveFinished.run();
                        }
                    }
                };

                invalidate();
                // Posted so the animation starts after this layout change has been queued.
                post(startMoveAnim);
            }
        });
    }

    public boolean growing = true;
    public Runnable pulseCallback = null;
    /**
     * Every 30 ms moves animScale by 0.08 toward 1.8 and then back down to 0.8; on the run after
     * it reaches 0.8 it sets 1.8, runs pulseCallback and stops reposting. From 1.0 that is roughly
     * ten growing and thirteen shrinking steps.
     */
    public Runnable pulse = new Runnable() {
        public void run() {
            if (animScale <= 0.8f) {
                animScale = 1.8f;
                if (pulseCallback !=null)
                    pulseCallback.run();
                invalidate();
                return;
            }

            animScale = growing ? animScale + 0.08f : animScale - 0.08f;

            if (animScale >= 1.8f) {
                growing = false;
            } else if (animScale <= 0.8f) {
                growing = true;
            }

            invalidate();

            postDelayed(this, 30);
        }
    };

    /**
     * Needed for theme updates to reach this view; onDetachedFromWindow removes the listener
     * again.
     */
    public void registerListener() {
        ThemeManager.getInstance().addListener(refreshThemeTask);
    }

    /**
     * End handler of the variant animation, also used on cancel: snaps pieceView to the final
     * margins and, in variant mode, the final diameter, then posts endMoveAction.
     */
    public void onMoveFinished() {
        LayoutParams params = (LayoutParams) pieceView.getLayoutParams();
        params.leftMargin = toX;
        params.topMargin = toY;
        
        if (isVariant) {
            params.width = (int) endWidth;
            params.height = (int) endHeight;
        }

        pieceView.clearAnimation();
        pieceView.setLayoutParams(params);

        post(endMoveAction);
    }
    @Override
    public void onDetachedFromWindow() {
        // Removes refreshThemeTask so ThemeManager stops holding this view after detach.
        ThemeManager.getInstance().removeListener(refreshThemeTask);
        super.onDetachedFromWindow();
    }

}
