/*
 * Declares the ad entrances for product 8. getEntrances turns the itemCodes pairs into AdEntrance
 * objects and styles type 2 entrances with theme colours and a button background. getSlotName maps
 * an entrance id back to its name. A single lazily created instance is shared through getInstance.
 */
package chess.game;

import ads.core.AbsProductBaseAd;
import ads.core.AdEntrance;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.XmlIds;

import util.ResUtils;

import ads.config.AdEntranceWithConfig;
import ads.config.NativeAdStyle;

import java.util.ArrayList;
import java.util.List;

public class MenuConfig extends AbsProductBaseAd {
    public static MenuConfig instance;

    /**
     * Entrance names, indexed by entrance id minus 8000.
     */
    public static String[] menuNames = new String[] {
                "bottom",
                "newGame",
                "settingChg",
                "newDlg",
                "hint",
                "settingDlg",
                "undo",
                "open",
                "result_page",
                "heart",
                "diamond"
    };

    /*
     * Pairs of entrance type and entrance id.
     */
    public static int[] itemCodes= new int[] {
                3, 8000, 2, 8000,   // bottom
                3, 8003, 2, 8003,   // newDlg
                3, 8005, 2, 8005,   // settingDlg
                1, 8001, 0, 8001,   // newGame
                1, 8002, 0, 8002,   // settingChg
                1, 8004, 0, 8004,   // hint
                1, 8006, 0, 8006,   // undo
                4, 8007,            // open
                1, 8008, 0, 8008,   // result_page
                1, 8009, 0, 8009,   // heart
                1, 8010, 0, 8010    // diamond
    };

    /**
     * Ids 8000 to 8999 are shifted down by 8000 before lookup, and smaller values are used as a
     * raw index. So 8004 and 4 both give "hint", while 8011 or a negative value gives null.
     */
    public static String getSlotName(int code) {
        if (code >= 8000 && code < 9000) code -= 8000;
        if (code >=0 && code < menuNames.length) {
            return menuNames[code];
        }
        return null;
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static MenuConfig getInstance() {
        if (instance == null) {
            instance = new MenuConfig();
        }

        return instance;
    }

    @Override
    public List<AdEntrance> getEntrances() {
        List<AdEntrance> ret = new ArrayList<>();
        // Pairs are read in array order, so the result follows itemCodes rather than id order; the
        // single pair for 8007 keeps the array length even.
        for (int i = 0; i < itemCodes.length; i += 2) {
            // The first item is the entrance type, the second is the entrance id.
            int itemCode = itemCodes[i];
            // Types 3, 1, 0 and 4 become plain entrances; any type not listed here or below adds
            // nothing.
            if (3 == itemCode || 1 == itemCode || 0 == itemCode || 4 == itemCode) {
                ret.add(new AdEntrance(itemCode, itemCodes[i + 1]));
                continue;
            }

            // Only the type 2 entrance for id 8000 gets true as the last constructor argument.
            if (2 == itemCode) {
                NativeAdStyle style = new NativeAdStyle();
                style.titleColor = ResUtils.getColor(ColorIds.native_ad_txt_color);
                style.textColor = style.titleColor;
                style.buttonBackground = ResUtils.getDrawable(DrawableIds.chess_ad_button_bg02);
                style.buttonTextColor = ResUtils.getColor(ColorIds.setting_dlg_btn_value_color);
                ret.add(new AdEntranceWithConfig(itemCodes[i], itemCodes[i+1], style, itemCodes[i + 1] == 8000));
                continue;
            }
        }

        return ret;
    }

    @Override
    public int getRemoteConfigDefaults() {
        return XmlIds.chess_remote_config_defaults;
    }

    @Override
    public int getProductId() {
        return 8;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

}
