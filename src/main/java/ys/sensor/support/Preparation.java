/*
 * Builds the starting state of a brick-breaking game from the screen size given at construction:
 * balls, the board, status text colours and each stage's brick layout. A caller gets a stage's
 * grid size from getBrickRow and getBrickCol and passes a Brick[][] of that shape, already holding
 * Brick objects with rect and paint, to setDefaultBrick. setDefaultBrick hands it to one per-stage
 * method, which rewrites each brick's rectangle and, in most stages, its colour in place. Most
 * layouts use columns w/9 wide and rows h/43 tall, start h/17 below the top, and are inset 2 px on
 * every side, leaving a 4 px gap between neighbours.
 */
package ys.sensor.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import ys.sensor.R;
import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

/**
 * ゲーム準備用クラス(Ball, Boardの座標, Sizeの取得・ステージごとのブロック配置)
 *
 */
public class Preparation{
	/**
	 * Kept from construction; the ball, board, brick geometry and the dispatch in setDefaultBrick
	 * all derive from the stored width and height.
	 */
	private Context context;
	/**
	 * Screen width in pixels; every horizontal position and size is a fraction of it.
	 */
	private int displayWidth;
	/**
	 * Screen height in pixels; the ball speed and every vertical position are fractions of it.
	 */
	private int displayHeight;

	public Preparation(Context context, int displayWidth, int displayHeight){
		this.context = context;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
	}
	
	/**
	 * ボールを取得する(通常サイズ)
	 * @return
	 */
	public Ball getNormalBall(){
		// Speed is the height over 75, truncated, and is used for both components; for a height of
		// 1920 it is 25.6, which becomes 25.
		int speed = (int)(displayHeight / 75.0f);
		// Starts at (w/10, h/5) with w/50 as the fifth argument and the flag false; on 1080 by
		// 1920 that is (108, 384) and 21.6.
		return new Ball(displayWidth / 10.0f, displayHeight/5.0f, speed, speed, (displayWidth / 50.0f), false);
	}
	
	/**
	 * ボールを取得する(BIGサイズ)
	 * @return
	 */
	public Ball getBigBall(){
		int speed = (int)(displayHeight / 75.0f);
		// Differs from the normal ball only in starting lower, at h/4.5, in passing w/10 rather
		// than w/50 as the fifth argument, and in passing true, which setDefaultBallPosition reads
		// back as isBig; on 1080 by 1920 that is (108, 426.7) and 108.
		return new Ball(displayWidth / 10.0f, displayHeight/4.5f, speed, speed, (displayWidth / 10.0f), true);
	}
	
	/**
	 * ボールを取得する(初期配置のみ)ターゲットのボールを引数に取る
	 * @param ball
	 */
	public void setDefaultBallPosition(Ball ball){
		//BIGボールの場合の位置設定
		if(ball.isBig) {
			// These positions must match getBigBall and getNormalBall so that a reset ball returns
			// to the spot it was created at.
			ball.x = displayWidth / 10.0f;
			ball.y = displayHeight / 4.5f;	
		} else {
			//普通のボールの場合
			ball.x = displayWidth / 10.0f;
			ball.y = displayHeight / 5.0f;	
		}
		
		//いずれの場合も途中で変わらないようにボールの速度はDefaultの値に強制変更する
		int speed = (int)(displayHeight / 75.0f);
		// Both components are set to the positive default, so any direction or speed change made
		// during play is discarded.
		ball.dx = speed; 
		ball.dy = speed;
	}
	
	/**
	 * ボードを取得する
	 * @return 取得したボード
	 */
	public Board getBoard(){
		// The board receives the full display size and works out its own geometry.
		return new Board(displayWidth, displayHeight);
	}
	
	/**
	 * ステージに合わせて画面上のステータス情報(SCORE, LIFE, STAGE)の色を設定する
	 * @param Stage選択ステージINT値
	 */
	public void setStatusColor(int stage, TextView tvStage, TextView tvScore, TextView tvLife){
		Resources rs = context.getResources();
		// The two branches differ only in the life colour, red for stages 3, 9, 10 and 15 and
		// purple otherwise; the stage and score colours are the same in both.
		switch (stage){
		case 3: case 9: case 10: case 15:
			//ステージ3, 9, 10, 15の場合
			tvStage.setTextColor(rs.getColor(R.color.yellow));
			tvScore.setTextColor(rs.getColor(R.color.water));
			tvLife.setTextColor(rs.getColor(R.color.red));
			break;

		default:
			//その他の場合
			tvStage.setTextColor(rs.getColor(R.color.yellow));
			tvScore.setTextColor(rs.getColor(R.color.water));
			tvLife.setTextColor(rs.getColor(R.color.purple));
		}
	}
	
	/**
	 * ブロックの行を帰す
	 * @param stage
	 * @return
	 */
	public int getBrickRow(int stage){
		// Stays 0 for any stage outside 1 to 15, so such a stage gets an empty grid.
		int brickRow = 0;
		switch (stage){
		case 1: case 4: case 8: case 9: case 10: case 12: case 13: case 14:
			//ステージ1, 4, 8, 9, 10, 12, 13, 14の場合
			brickRow = 4;
			break; 
		case 2: case 11:
			//ステージ2, 11の場合
			brickRow = 5;
			break;
		case 3:case 6:
			//ステージ3, 6の場合
			brickRow = 2;
			break;
		case 5: case 7:
			//ステージ5, 7の場合
			brickRow = 30;
			break;
		case 15:
			//ステージ15の場合
			brickRow = 1;
			break;
		}
		return brickRow;
	}
	
	/**
	 * プロックの列を帰す
	 * @param stage
	 * @return
	 */
	public int getBrickCol(int stage){
		// This must stay in step with getBrickRow: stages 5 and 7 are 30 by 2, stage 6 is 2
		// by 2 and stage 15 is 1 by 1.
		int brickCol = 0;
		switch (stage){
		case 1: case 2: case 3: case 4: case 8: case 9: case 10: case 11: case 12: case 13: case 14:
			//ステージ1, 2, 3, 4, 8, 9, 10, 11, 12, 13, 14の場合
			brickCol = 9;
			break;
		case 5: case 6: case 7:
			//ステージ5, 6, 7の場合
			brickCol = 2;
			break;
		case 15:
			//ステージ15の場合
			brickCol = 1;
			break;
		}
		// Any stage outside 1 to 15 returns 0.
		return brickCol;
	}
	
	/**
	 * ステージ1のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultFirstStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				// On a 1080 by 1920 screen each column is 120 wide, each row 44.65 tall and the
				// offset 112.94, so brick (0,0) spans x 2 to 118 and y 114.94 to 155.59.
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
					(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
					(h / 43.0f) * (i + 1) - 2 + h/17.0f);
				// No default branch exists, so a row past 3 keeps whatever colour its paint
				// already had.
				switch (i){
				case 0: 
					brick[i][j].paint.setARGB(255, 0, 0, 255);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 0, 255, 255);
					break;
				case 2:
					brick[i][j].paint.setARGB(255, 255, 0, 255);
					break;
				case 3:
					brick[i][j].paint.setARGB(255, 255, 255, 0);
					break;
				}
			}
		}
	}
	
	/**
	 * ステージ2のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultSecondStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
						(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
						(h / 43.0f) * (i + 1) - 2 + h/17.0f);
				// One colour per row, covering rows 0 to 4, the five rows getBrickRow gives stage
				// 2.
				switch (i){
				case 0:
					brick[i][j].paint.setARGB(255, 0, 0, 150);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 0, 150, 150);
					break;
				case 2:
					brick[i][j].paint.setARGB(255, 150, 0, 150);
					break;
				case 3:
					brick[i][j].paint.setARGB(255, 150, 150, 150);
					break;
				case 4:
					brick[i][j].paint.setARGB(255, 255, 0, 0);
					break;
				}
			}
		}
	}
	
	/**
	 * ステージ3のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultThirdStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
						(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
						(h / 43.0f) * (i + 1) - 2 + h/17.0f);
				// Only rows 0 and 1 are coloured, matching the two rows getBrickRow gives stage 3.
				switch (i){
				case 0:
					brick[i][j].paint.setARGB(255, 100, 0, 255);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 0, 255, 255);
					break;
				}
			}
		}
	}
	
	/**
	 * ステージ4のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultFourthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
					(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
					(h / 43.0f) * (i + 1) - 2 + h/17.0f);
				// Rectangles and row colours are the same as in stages 1 and 8.
				switch (i){
				case 0:
					brick[i][j].paint.setARGB(255, 0, 0, 255);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 0, 255, 255);
					break;
				case 2:
					brick[i][j].paint.setARGB(255, 255, 0, 255);
					break;
				case 3:
					brick[i][j].paint.setARGB(255, 255, 255, 0);
					break;
				}
			}
		}
	}
	
	/**
	 * ステージ5のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultFifthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		//5行ごとに色は変化する
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				// Shifting by w/2 - w/9 centres the two columns on the middle of the screen; with
				// w = 1080 the offset is 420, so column 0 spans 422 to 538 and column 1 spans 542
				// to 658.
				brick[i][j].rect.set(w / 2.0f - w / 9.0f + (((w / 9.0f) * j) + 2),
					(h / 43.0f) * i + (h / 17.0f) + 2, w / 2.0f - w / 9.0f + (((w / 9.0f) * (j + 1)) - 2),
					(h / 43.0f) * (i + 1) + (h / 17.0f) - 2);
				// Rows come in bands of five; within a band alpha falls by 40 per row (255, 215,
				// 175, 135, 95), then resets to 255 with the next band's colour, and rows from 30
				// on keep their old paint.
				if (i < 5){
					brick[i][j].paint.setARGB(255 - (40 * i), 200, 20, 50);
				}else if (5 <= i && i < 10){
					brick[i][j].paint.setARGB(255 - (40 * (i - 5)), 0, 200, 255);					
				}else if (10 <= i && i < 15){
					brick[i][j].paint.setARGB(255 - (40 * (i - 10)), 100, 255, 20);					
				}else if (15 <= i && i < 20){
					brick[i][j].paint.setARGB(255 - (40 * (i - 15)), 255, 255, 0);					
				}else if (20 <= i && i < 25){
					brick[i][j].paint.setARGB(255 - (40 * (i - 20)), 255, 0, 255);					
				}else if (25 <= i && i < 30){
					brick[i][j].paint.setARGB(255 - (40 * (i - 25)), 10, 10, 200);					
				}
			}
		}
	}
	
	/**
	 * ステージ6のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultSixthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				// The centre uses w and the column width uses the stored displayWidth;
				// setDefaultBrick passes displayWidth as w, so both agree there and the columns
				// match stage 5's spans.
				brick[i][j].rect.set(w / 2.0f + (displayWidth / 9.0f * (j - 1)) + 2,
					h - (h / 16.0f) - (h / 43.0f) * (i + 1) + 2,
					w / 2.0f + (displayWidth / 9.0f * (j)) - 2,
					h - (h / 16.0f) - (h / 43.0f) * i - 2);
				brick[i][j].paint.setARGB(255, 200, 20, 50);				
			}
		}
	}
	
	/**
	 * ステージ7のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultSeventhStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				// When w equals displayWidth, these rectangles and the colour bands below are the
				// same as stage 5's.
				brick[i][j].rect.set(w / 2.0f + (displayWidth / 9.0f * (j - 1)) + 2,
					(h / 43.0f) * i + (h / 17.0f) + 2,
					w / 2.0f + (displayWidth / 9.0f * (j)) - 2,
					(h / 43.0f) * (i + 1) + (h / 17.0f) - 2);
				if (i < 5){
					brick[i][j].paint.setARGB(255 - (40 * i), 200, 20, 50);
				}else if (5 <= i && i < 10){
					brick[i][j].paint.setARGB(255 - (40 * (i - 5)), 0, 200, 255);					
				}else if (10 <= i && i < 15){
					brick[i][j].paint.setARGB(255 - (40 * (i - 10)), 100, 255, 20);					
				}else if (15 <= i && i < 20){
					brick[i][j].paint.setARGB(255 - (40 * (i - 15)), 255, 255, 0);					
				}else if (20 <= i && i < 25){
					brick[i][j].paint.setARGB(255 - (40 * (i - 20)), 255, 0, 255);					
				}else if (25 <= i && i < 30){
					brick[i][j].paint.setARGB(255 - (40 * (i - 25)), 10, 10, 200);					
				}
			}
		}
	}
	
	/**
	 * ステージ8のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultEighthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
					(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
					(h / 43.0f) * (i + 1) - 2 + h/17.0f);
				switch (i){
				case 0:
					brick[i][j].paint.setARGB(255, 0, 0, 255);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 0, 255, 255);
					break;
				case 2:
					brick[i][j].paint.setARGB(255, 255, 0, 255);
					break;
				case 3:
					brick[i][j].paint.setARGB(255, 255, 255, 0);
					break;
				}
			}
		}
	}
	
	/**
	 * ステージ9のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultNinthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				// Sizes here are fixed pixels rather than screen fractions: each brick is 56 px
				// wide and each row 20 px tall, starting 230 px above the bottom; with w = 1080
				// the last column spans x 822 to 878 and row 0 spans y h-228 to h-212.
				brick[i][j].rect.set(((w / 9.0f) * (j + 1)) - 200 - 58,
					i * 20 + 2 + (h) - 230,
					((w / 9.0f) * (j + 1)) - 200 - 2,
					(i + 1) * 20 - 2 + h - 230);
				switch (i){
				case 0:
					brick[i][j].paint.setARGB(255, 0, 0, 255);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 0, 255, 255);
					break;
				case 2:
					brick[i][j].paint.setARGB(255, 255, 0, 255);
					break;
				case 3:
					brick[i][j].paint.setARGB(255, 255, 255, 0);
					break;
				}
			}
		}
	}
	
	/**
	 * ステージ10のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultTenthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
					(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
					(h / 43.0f) * (i + 1) - 2 + h/17.0f);
				// Same layout as stage 1, with each row's colour slightly shifted.
				switch (i){
				case 0:
					brick[i][j].paint.setARGB(255, 30, 30, 255);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 50, 255, 255);
					break;
				case 2:
					brick[i][j].paint.setARGB(255, 255 , 80, 255);
					break;
				case 3:
					brick[i][j].paint.setARGB(255, 255, 255, 10);
					break;
				}
			}
		}
	}
	
	/**
	 * ステージ11のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultEleventhStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
					(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
					(h / 43.0f) * (i + 1) - 2 + h/17.0f);
				switch (i){
				case 0:
					// Colours here vary by column as well as by row: row 0 green runs 25 to 225
					// across the nine columns and row 1 red runs 250 down to 50, all within 0 to
					// 255 for columns 0 to 8.
					brick[i][j].paint.setARGB(255, 45, 25 * (j+1), 150);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 25 * (10 - j), 200, 0);
					break;
				case 2:
					brick[i][j].paint.setARGB(255, 255, 255, 25 * (j+1));
					break;
				case 3:
					brick[i][j].paint.setARGB(255, 150, 25 * (10 - j), 0);
					break;
				case 4:
					brick[i][j].paint.setARGB(255, 25 * (j+1), 0, 255);
					break;
				}
			}
		}		
	}
	
	/**
	 * ステージ12のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultTwelfthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				// Only positions are set; each brick keeps whatever colour its paint already
				// holds.
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
					(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
					(h / 43.0f) * (i + 1) - 2 + h/17.0f);				
			}
		}
	}
	
	/**
	 * ステージ13のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultThirteenthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
					(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
					(h / 43.0f) * (i + 1) - 2 + h/17.0f);
					// Every brick in this stage is opaque white.
					brick[i][j].paint.setARGB(255, 255, 255, 255);
				}
			}
	}
	
	/**
	 * ステージ14のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultFourteenthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		for(int i = 0; i < brickRow; i++){
			for(int j = 0; j < brickCol; j++){
				brick[i][j].rect.set(((w / 9.0f) * j) + 2,
					(h / 43.0f) * i + 2 + h/17.0f, ((w / 9.0f) * (j + 1)) - 2,
					(h / 43.0f) * (i + 1) - 2 + h/17.0f);
				switch (i){
				case 0:
					// Row 0 is grey rising from 100 to 180 across columns 0 to 8; the row 3 red
					// falls by 15 per column to 135 at column 8, so every channel stays in range.
					brick[i][j].paint.setARGB(255, (j * 10) + 100, (j * 10) + 100, (j * 10) + 100);
					break;
				case 1:
					brick[i][j].paint.setARGB(255, 0, (j * 10) + 100, 255 - (j * 10));
					break;
				case 2:
					brick[i][j].paint.setARGB(255, 255 - (j * 10) , 0, 255 - (j * 10));
					break;
				case 3:
					brick[i][j].paint.setARGB(255, 255 - (j * 15), 255, j * 10);
					break;
				}
			}
		}
	}
	
	/**
	 * ステージ15のブロック配置
	 * @param stage選択ステージ
	 * @param パネルにおける行・列数
	 * @param ブロックオブジェクト
	 * @param 現在の画面サイズ
	 */
	public void setDefaultFifteenthStageBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		// Draws one square 2*size wide centred at (w/2, h/5); with w = 1080 size is 18, giving a
		// 36 px square. Only brick [0][0] is touched, so the grid must have at least one row and
		// one column, as getBrickRow and getBrickCol give for stage 15.
		float size = w / 60.0f;
		//中心に■を描画するだけ
		brick[0][0].rect.set(w / 2.0f - size,
				h / 5.0f - size,
				w / 2.0f + size,
				h / 5.0f + size);
		// The STROKE style is left set on this brick's paint, so it draws an outline rather than a
		// filled square.
		brick[0][0].paint.setStyle(Paint.Style.STROKE);
		brick[0][0].paint.setARGB(255, 255, 255, 255);
	}
	
	/**
	 * ブロックオブジェクトをデフォルトに戻す
	 * @param 選択ステージ
	 * @param ブロックオブジェクト
	 */
	public void setDefaultBrick(int stage, int brickRow, int brickCol, Brick[][] brick, int w, int h){
		// Stages outside 1 to 15 leave the bricks untouched. Row and column counts should come
		// from getBrickRow and getBrickCol for the same stage.
		switch(stage){
		// Each branch passes the stored display size rather than the w and h arguments.
		case 1:
			setDefaultFirstStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 2:
			setDefaultSecondStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 3:
			setDefaultThirdStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 4:
			setDefaultFourthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 5:
			setDefaultFifthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 6:
			setDefaultSixthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 7:
			setDefaultSeventhStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 8:
			setDefaultEighthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 9:
			setDefaultNinthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 10:
			setDefaultTenthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 11:
			setDefaultEleventhStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 12:
			setDefaultTwelfthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 13:
			setDefaultThirteenthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 14:
			setDefaultFourteenthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		case 15:
			setDefaultFifteenthStageBrick(stage, brickRow, brickCol, brick, displayWidth, displayHeight);
			break;
		}
	}
	
	/**
	 * ブロックオブジェクトをデフォルトに戻す
	 * @param ブロックオブジェクト
	 */
	public void setDefaultBrick(Brick[] brick){
		// Lays the bricks in one row starting at 3/5 of the width, with the same vertical span as
		// row 1 of the grid; displayWidth * 3 / 5 uses integer division, so a width of 1080 gives
		// 648 and brick 0 spans x 650 to 766.
		for(int i = 0; i < brick.length; i++){
			brick[i].rect.set((displayWidth * 3 / 5) + (displayWidth / 9.0f) * i + 2,
				(displayHeight / 43.0f) + 2 + displayHeight/17.0f,
				(displayWidth * 3 / 5) + (displayWidth / 9.0f) * (i + 1) - 2,
				(displayHeight / 43.0f) * 2 - 2 + displayHeight/17.0f);
			brick[i].paint.setARGB(255, 200, 0, 255);
		}
	}
	
	
	/**
	 * ペイント・プロパティを設定する
	 * @param text Size
	 * @param A
	 * @param R
	 * @param G
	 * @param B
	 * @return 設定したペイント
	 */
	public Paint setDefaultPaint(int textSize, int a, int r, int g, int b){
		// Returns a new Paint on each call, so callers do not share state.
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setARGB(a, r, g, b);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(Typeface.SANS_SERIF);
		// This later call replaces the SANS_SERIF typeface set just above, so the paint ends up
		// with DEFAULT_BOLD.
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// A negative skew slants the text to the right, like italics.
		paint.setTextSkewX(-0.1f);
		return paint;
	}
	
	/**
	 * テキストが中心に表示されるように座標を帰す
	 * @param text
	 * @param text Paint
	 * @param ぱねる横幅
	 * @return 変更後のX座標
	 */
	public int getTextCenterX(String text, Paint paint, int w){
		// The result is the left x that centres the text on a panel w wide, truncated, e.g. text
		// 200 wide on a 1080 panel gives 440.
		float textWidth = paint.measureText(text);
		float textX = w/2.0f - (textWidth / 2);
		// The cast truncates, and text wider than w yields a negative x.
		return (int)textX;
	}
	
	
}
