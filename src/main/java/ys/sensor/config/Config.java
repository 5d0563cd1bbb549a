/*
 * Holds the game's shared constants: the SharedPreferences file name and its keys, the ranking
 * server addresses, JSON field names, Intent extra keys and the stage numbers 1 to 15. The stage
 * and dialog classes read the preference keys from a SharedPreferences opened under PREF. The
 * Intent keys carry score and life from a stage to the ending screen. Every member is static, so
 * the class is used without an instance.
 */
package ys.sensor.config;

public class Config {
	//SharedPreferences
	public final static String PREF = "pref";
	/** タブレットフラグ（trueの場合はタブレットを表す）boolean */
	public final static String PREF_KEY_TAB_FLG = "pref_key_tab_flg";
	/** BGM flg boolean */
	public final static String PREF_KEY_BGM = "pref_key_bgm";
	/** SE flg boolean */
	public final static String PREF_KEY_SE = "pref_key_se";
	/** 過去最高点 int */
	public final static String PREF_KEY_BEST_SCORE = "pref_key_best_score";
	/** ランキングボーダー int */
	public final static String PREF_KEY_RANK_BORDER = "pref_key_rank_boarder";
	/** 開放ステージ数 int */
	public final static String PREF_KEY_CLEAR_STAGE = "pref_key_clear_stage";
	/** BGMボリューム　int */
	public final static String PREF_KEY_BGM_VOL = "pref_key_bgm_vol";
	/** SEボリューム　int */
	public final static String PREF_KEY_SE_VOL = "pref_key_se_vol";
	
	
	//URL関連
	/** RankingURL */
	private final static String RANKING_DOMAIN = "http://ranking.example/";

	/**
	 * The path and the three script names are joined to the domain by plain string concatenation,
	 * which adds no separator, so each part must carry its own slashes.
	 */
	private final static String RANKING_PATH = "";
	private final static String RANKING_URL = "get_ranking.php";
	private final static String RANKING_UPDATE_URL = "update_ranking.php";
	private final static String RANKING_BORDER_SCORE_URL = "get_border_score.php";
	
	public static String getRankingUrl() {
		return RANKING_DOMAIN + RANKING_PATH + RANKING_URL;
	}
	public static String getRankingUpdateUrl() {
		return RANKING_DOMAIN + RANKING_PATH + RANKING_UPDATE_URL;
	}
	public static String getRankingBorderScoreUrl() {
		return RANKING_DOMAIN + RANKING_PATH + RANKING_BORDER_SCORE_URL;
	}
	//JSONキー
	public static final String JSON_KEY_SCORE = "score";
	public static final String JSON_KEY_USER_NAME = "user_name";
	
	//Intent
	public final static String INTENT_KEY_STAGE = "intent_key_stage";
	/**
	 * FifteenthStage puts INTENT_KEY_SCORE and INTENT_KEY_LIFE on the Intent that opens
	 * EndingActivity, so the receiver must read them with these same keys.
	 */
	public final static String INTENT_KEY_LIFE = "intent_key_life";
	public final static String INTENT_KEY_SCORE = "intent_key_score";
	public final static String INTENT_KEY_MODE = "intent_key_mode";

	// アクティビティの遷移フラグ
	/** ステージ1 */
	public final static int FIRST_STAGE = 1;
	/** ステージ2 */
	public final static int SECOND_STAGE = 2;
	/** ステージ3 */
	public final static int THIRD_STAGE = 3;
	/** ステージ4 */
	public final static int FOURTH_STAGE = 4;
	/** ステージ5 */
	public final static int FIFTH_STAGE = 5;
	/** ステージ6 */
	public final static int SIXTH_STAGE = 6;
	/** ステージ7 */
	public final static int SEVENTH_STAGE = 7;
	/** ステージ8 */
	public final static int EIGHTH_STAGE = 8;
	/** ステージ9 */
	public final static int NINTH_STAGE = 9;
	/** ステージ10 */
	public final static int TENTH_STAGE = 10;
	/** ステージ11 */
	public final static int ELEVENTH_STAGE = 11;
	/** ステージ12 */
	public final static int TWELFTH_STAGE = 12;
	/** ステージ13 */
	public final static int THIRTEENTH_STAGE = 13;
	/** ステージ14 */
	public final static int FOURTEENTH_STAGE = 14;
	/** ステージ15 */
	public final static int FIFTEENTH_STAGE = 15;
}
