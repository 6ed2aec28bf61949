/*
 * Shows a promotion dialog for one game from a fixed catalogue, chosen at random among the games
 * whose app is not installed on the device. The constructor inflates the layout, wires the close
 * button and narrows the static catalogue to the ids in a comma-separated string, or to a default
 * list when that string is empty. canShow must be called before show: it picks the product and
 * stores it in mProduct, and show does nothing while mProduct is null. A click on the logo, image,
 * name or install text opens the product's app page through AppUtils, dismisses the dialog and
 * then notifies the listener.
 */
package com.galnono.android.game.library.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialog;

import util.AppUtils;

import ui.dialog.DialogConfig;
import ui.dialog.DrawableRes;
import ui.dialog.LayoutRes;
import res.StringRes;
import ui.dialog.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdDialog extends BaseDialog {
    /**
     * Ids that callers put in the comma-separated advertiseIds string; getWorkProducts matches
     * them against Product.id. They are not declared in numeric order, because 11 is minesweeper.
     */
    public static final int ID_SUDOKU = 1;
    public static final int ID_COLORLINE = 2;
    public static final int ID_CHECKERS = 3;
    public static final int ID_REVERSI = 4;
    public static final int ID_FOUR = 5;
    public static final int ID_MAHJONG = 6;
    public static final int ID_LINK = 7;
    public static final int ID_CHESS = 8;
    public static final int ID_CHESS_INT = 9;
    public static final int ID_SOLITAIRE = 10;
    public static final int ID_PUZZLE_NUMBER = 12;
    public static final int ID_PUZZLE_COLLECTION = 13;
    public static final int ID_MINESWEEPER = 11;
    public static final int ID_GUESS = 14;


    /**
     * Each package name is used both to test whether the game is installed and as the target of
     * the app page opened on click.
     */
    public static final String PACKAGE_NAME_SUDOKU = "com.galnono.android.game.sudoku";
    public static final String PACKAGE_NAME_COLOR_LINES = "com.galnono.android.game.colorlines";
    public static final String PACKAGE_NAME_CHECKER = "com.galnono.android.game.checkers";
    public static final String PACKAGE_NAME_REVERSI = "com.galnono.android.game.reversi";
    public static final String PACKAGE_NAME_FOUR = "com.galnono.android.game.four";
    public static final String PACKAGE_NAME_MAHJONG = "com.galnono.android.game.mahjong";
    public static final String PACKAGE_NAME_LINK = "com.galnono.android.game.link";
    public static final String PACKAGE_NAME_CHESS = "com.galnono.android.game.chess";
    public static final String PACKAGE_NAME_CHESSINT = "com.galnono.android.game.chess.inter";
    public static final String PACKAGE_NAME_SOLITAIRE = "com.galnono.android.game.solitaire";
    public static final String PACKAGE_NAME_NUMBER = "com.galnono.android.game.puzzle.number";
    public static final String PACKAGE_NAME_PUZZLE_COLLECTION = "com.galnono.android.game.puzzle.collection";
    public static final String PACKAGE_NAME_MINESWEEPER = "com.galnono.android.game.minesweeper";
    public static final String PACKAGE_NAME_GUESS = "com.galnono.android.game.guess";


    /**
     * Catalogue shared by every instance and filled once by the static block; getWorkProducts
     * walks it in this order, so the order of workProducts follows the catalogue, not the id
     * string.
     */
    private static List<Product> sProducts = new ArrayList<>();

    /**
     * One promotable game: its id, name string resource, package and the two drawables shown in
     * the dialog.
     */
    public static class Product {
        public int id ;
        public int nameResId;
        public String packageName;
        public int adImageResId;
        public int logoResId;

        public Product(int id, int nameResId, String packageName, int adImageResId, int logoResId) {
            this.id = id;
            this.nameResId = nameResId;
            this.packageName = packageName;
            this.adImageResId = adImageResId;
            this.logoResId = logoResId;
        }

    }

    static {
        // Each of the fourteen id constants gets one entry; ID_CHESS_INT is added after
        // ID_MINESWEEPER, so catalogue order differs from id order.
        sProducts.add(new Product(ID_SUDOKU, StringRes.sudoku_app_name, PACKAGE_NAME_SUDOKU, DrawableRes.lib_app_sudoku, DrawableRes.sudoku_logo));
        sProducts.add(new Product(ID_COLORLINE, StringRes.color_lines_app_name, PACKAGE_NAME_COLOR_LINES, DrawableRes.lib_app_line, DrawableRes.colorlines_logo));
        sProducts.add(new Product(ID_CHECKERS, StringRes.checkers_app_name, PACKAGE_NAME_CHECKER, DrawableRes.lib_app_checker, DrawableRes.checkers_logo));
        sProducts.add(new Product(ID_REVERSI, StringRes.reversi_app_name, PACKAGE_NAME_REVERSI, DrawableRes.lib_app_reversi, DrawableRes.reversi_logo));
        sProducts.add(new Product(ID_FOUR, StringRes.four_app_name, PACKAGE_NAME_FOUR, DrawableRes.lib_app_4inline, DrawableRes.four_logo));
        sProducts.add(new Product(ID_MAHJONG, StringRes.mahjong_app_name, PACKAGE_NAME_MAHJONG, DrawableRes.lib_app_majiong, DrawableRes.mahjong_logo));
        sProducts.add(new Product(ID_LINK, StringRes.link_app_name, PACKAGE_NAME_LINK, DrawableRes.lib_app_link, DrawableRes.link_logo));
        sProducts.add(new Product(ID_CHESS, StringRes.chess_app_name, PACKAGE_NAME_CHESS, DrawableRes.lib_app_chess, DrawableRes.chess_logo));
        sProducts.add(new Product(ID_SOLITAIRE, StringRes.solitaire_app_name, PACKAGE_NAME_SOLITAIRE, DrawableRes.lib_app_solitaire, DrawableRes.solitaire_solitaire_logo));
        sProducts.add(new Product(ID_PUZZLE_NUMBER, StringRes.number_app_name, PACKAGE_NAME_NUMBER, DrawableRes.lib_app_number, DrawableRes.number_logo));
        sProducts.add(new Product(ID_PUZZLE_COLLECTION, StringRes.puzzle_collection_app_name, PACKAGE_NAME_PUZZLE_COLLECTION, DrawableRes.lib_app_puzzle, DrawableRes.collection_logo));
        sProducts.add(new Product(ID_MINESWEEPER, StringRes.minesweeper_app_name, PACKAGE_NAME_MINESWEEPER, DrawableRes.lib_app_saolei, DrawableRes.minesweeper_logo));
        sProducts.add(new Product(ID_CHESS_INT, StringRes.chessint_app_name, PACKAGE_NAME_CHESSINT, DrawableRes.lib_app_chessint, DrawableRes.chessint_logo));
        sProducts.add(new Product(ID_GUESS, StringRes.guess_app_name, PACKAGE_NAME_GUESS, DrawableRes.lib_app_guess, DrawableRes.guess_logo));
    }

    /**
     * Per-dialog subset of sProducts, replaced by the constructor and read by every canShow call.
     */
    private List<Product> workProducts = new ArrayList<>();

    private static final String TAG = "AdDialog";
    private ImageView mCloseIV;
    private ImageView mLogoIV;
    private ImageView mAdIV;
    private TextView mNameTV;
    private TextView mInstallTV;
    private OnAdClickListener mListener;
    /**
     * Used when advertiseIds is null or empty; it leaves out ids 9, 12, 13 and 14.
     */
    private String defFVAdList = "1,2,3,4,5,6,7,8,10,11";
    /**
     * Product chosen by the latest canShow; the click lambdas read this field at click time, so a
     * later canShow changes what a click opens.
     */
    private Product mProduct;


    public AdDialog(Context context, String advertiseIds) {
        super(context);
        setContentView(LayoutRes.lib_dialog_ad);
        mCloseIV = findViewById(ViewIds.iv_close);
        // The close icon is needed as a way out because setCancelable(false) below stops the back
        // key from cancelling.
        mCloseIV.setOnClickListener(v -> dismiss());
        mLogoIV = findViewById(ViewIds.iv_logo);
        mAdIV = findViewById(ViewIds.iv_ad);
        mNameTV = findViewById(ViewIds.tv_name);
        mInstallTV = findViewById(ViewIds.tv_install);
        setCancelable(false);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default; for
        // example "3, 5" yields checkers and four.
        workProducts = getWorkProducts(TextUtils.isEmpty(advertiseIds) ? defFVAdList : advertiseIds);
    }

    // Picks a random product whose app is not installed yet.
    private Product getRandomProduct() {
        try {
            List<Product> uninstalledProducts = new ArrayList<>();
            for (Product product : workProducts) {
                String pkgName = product.packageName;
                // Entries with a null package are skipped, and install status is checked against
                // DialogConfig.app each time this runs.
                if (pkgName != null && !AppUtils.isAppInstalled(DialogConfig.app, pkgName)) {
                    uninstalledProducts.add(product);
                }
            }

            // Null results when the work list is empty, every listed app is installed, or an
            // exception was caught.
            if (uninstalledProducts.size() > 0) {
                Random random = new Random();
                return uninstalledProducts.get(random.nextInt(uninstalledProducts.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Resolves a comma separated list of product ids to the known products.
    private List<Product> getWorkProducts(String advertiseIds) {
        List<Product> products = new ArrayList<>();
        if (advertiseIds.isEmpty()) {
            return products;
        }
        // Duplicate ids add the same product more than once, which weights the random pick:
        // "1,1,2" gives sudoku, sudoku, colorlines, so sudoku wins two times in three. Unknown ids
        // such as "99" match nothing.
        String[] ids = advertiseIds.split(",");
        for (Product product : sProducts) {
            for (String idStr : ids) {
                try {
                    // trim lets "1, 2" parse. A bad token such as the empty one in "1,,2" is
                    // parsed once per catalogue entry, so it is logged fourteen times and
                    // otherwise ignored.
                    int id = Integer.parseInt(idStr.trim());
                    if (product.id == id) {
                        products.add(product);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return products;
    }

    /**
     * Order is open page, dismiss, then notify, so the listener runs after the dialog is gone.
     */
    private void onClick(String packageName) {
        AppUtils.openAppPage(getContext(), packageName);
        dismiss();
        if (mListener != null) {
            mListener.onAdClick(packageName);
        }
    }

    /**
     * Each call re-checks install status and may pick a different product than the previous call.
     */
    public boolean canShow() {
        mProduct = getRandomProduct();
        return mProduct != null;

    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        // Silent no-op when canShow was never called or returned false.
        if (mProduct == null) {
            return;
        }
        mLogoIV.setImageResource(mProduct.logoResId);
        mLogoIV.setOnClickListener(v -> onClick(mProduct.packageName));
        mAdIV.setImageResource(mProduct.adImageResId);
        mAdIV.setOnClickListener(v -> onClick(mProduct.packageName));
        mNameTV.setText(mProduct.nameResId);
        mNameTV.setOnClickListener(v -> onClick(mProduct.packageName));
        mInstallTV.setOnClickListener(v -> onClick(mProduct.packageName));
        super.show();
    }


    /**
     * Receives the package name of the product that was clicked.
     */
    public interface OnAdClickListener {
        void onAdClick(String packageName);
    }
}
