/*
 * Collision and end-of-game tests for a ball-and-bricks game. Most checks build a square of side
 * ball.radius around the ball's centre, test which of its four corners fall inside a board or
 * brick RectF, and force the signs of ball.dx and ball.dy to send the ball away. A hit returns
 * true (or a count), a miss returns false with the velocity unchanged, and the brick checks also
 * null out the brick they hit. checkInBrickForBigBall instead tests a full-radius circle against
 * the brick's nearest point. The last three methods test the wall, a fall off the screen and
 * whether every brick is gone, without touching the shared corner fields.
 */
package ys.sensor.support;

import android.graphics.RectF;

import ys.sensor.device.SensorEL;
import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;

public class Judgment {

	private static final String TAG = "Judgment";
	
	/**
	 * Scratch corners of a square of side ball.radius centred on the ball. Each method that reads
	 * them rewrites them first, so values from a previous call never leak in. For example, radius
	 * 20 at (100, 500) gives left 90, right 110, top 490 and bottom 510.
	 */
	private float ballQuarter, ballLeft, ballTop, ballRight, ballBottom;

	/**
	 * The branches are tried in order and only the first match acts. Both bottom corners on the
	 * board give the sensor-scaled bounce. A single bottom corner means the ball caught an end of
	 * the board, so it is sent up and away from that end whatever its current direction.
	 */
	public boolean checkInBoard(Ball ball, Board board, SensorEL sensor ){
		
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		// RectF.contains counts left and top as inside but right and bottom as outside, so a
		// corner lying exactly on the board's right or bottom edge is a miss.
		if (board.rect.contains(ballLeft, ballBottom) && board.rect.contains(ballRight, ballBottom)) {
			// the tilt of the device speeds the ball up slightly on each board hit
			ball.dx *= (sensor.x + 10.04F) / (sensor.x + 10.0F);
			// With sensor.y at 0 the factor is 10.04 / 10.0 = 1.004, and dy is forced negative so
			// the ball always leaves upward. With sensor.x at 2, dx is scaled by 12.04 / 12 ≈
			// 1.0033, and its sign is kept.
			ball.dy = -Math.abs(ball.dy) * ((sensor.y + 10.04F) / (sensor.y + 10.0F));
		} else if (board.rect.contains(ballRight, ballBottom)) {
			ball.dx = -Math.abs(ball.dx);
			ball.dy = -Math.abs(ball.dy);
		} else if (board.rect.contains(ballLeft, ballBottom)) {
			ball.dx = Math.abs(ball.dx);
			ball.dy = -Math.abs(ball.dy);
		} else if (board.rect.contains(ballRight, ballTop) && board.rect.contains(ballRight, ballBottom)) {
			ball.dx = -Math.abs(ball.dx);
		} else if (board.rect.contains(ballLeft, ballTop) && board.rect.contains(ballLeft, ballBottom)) {
			ball.dx = Math.abs(ball.dx);
		} else
			return false;
		return true;
	}

	/**
	 * One bottom corner is enough for the normal sensor-scaled bounce, so a ball overlapping an
	 * end of the board never takes the corner rebound used by checkInBoard. Top corners only flip
	 * dx.
	 */
	public boolean checkInBoardForBigBall(Ball ball, Board board, SensorEL sensor ){
		
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		if (board.rect.contains(ballLeft, ballBottom) || board.rect.contains(ballRight, ballBottom)) {
			ball.dx *= (sensor.x + 10.04F) / (sensor.x + 10.0F);
			ball.dy = -Math.abs(ball.dy) * ((sensor.y + 10.04F) / (sensor.y + 10.0F));
		} else if (board.rect.contains(ballRight, ballTop)) {
			ball.dx = -Math.abs(ball.dx);
		} else if (board.rect.contains(ballLeft, ballTop)) {
			ball.dx = Math.abs(ball.dx);
		} else
			return false;
		return true;
	}
	
	/**
	 * The board is treated as a block that can be hit from any side. Full-edge hits are tested
	 * first: bottom, top, left side, then right side. A lone corner comes last. In the bottom-edge
	 * case the sensor scales only dx, and dy is just made negative.
	 */
	public boolean checkInBoardForEX4(Ball ball, Board board, SensorEL sensor){
		
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		if (board.rect.contains(ballLeft, ballBottom) && board.rect.contains(ballRight, ballBottom)) {
			ball.dx *= (sensor.x + 10.04F) / (sensor.x + 10.0F);
			ball.dy = -Math.abs(ball.dy);
		} else if (board.rect.contains(ballLeft, ballTop) && board.rect.contains(ballRight, ballTop)) {
			// Both top corners inside means the ball is under the board, so it is sent downward.
			ball.dy = Math.abs(ball.dy);
		} else if (board.rect.contains(ballLeft, ballTop) && board.rect.contains(ballLeft, ballBottom)) {
			ball.dx = Math.abs(ball.dx);
		} else if (board.rect.contains(ballRight, ballTop) && board.rect.contains(ballRight, ballBottom)) {
			ball.dx = -Math.abs(ball.dx);
		} else
			if (board.rect.contains(ballLeft, ballBottom)) {
				ball.dx = Math.abs(ball.dx);
				ball.dy = -Math.abs(ball.dy);
			} else if (board.rect.contains(ballLeft, ballTop)) {
				ball.dx = Math.abs(ball.dx);
				ball.dy = Math.abs(ball.dy);
			} else if (board.rect.contains(ballRight, ballTop)) {
				ball.dx = -Math.abs(ball.dx);
				ball.dy = Math.abs(ball.dy);
			} else if (board.rect.contains(ballRight, ballBottom)) {
				ball.dx = -Math.abs(ball.dx);
				ball.dy = -Math.abs(ball.dy);
			} else
				return false;
		return true;
	}

	/**
	 * At most one wall is handled per call, checked as left, right, then top. With radius 20, the
	 * ball bounces when x < 10, when x > DISPLAYX - 10, or when y < 10. Nothing here handles the
	 * bottom.
	 */
	public boolean checkInWall(Ball ball, float DISPLAYX, float DISPLAYY ){
		
		if (ball.x < ball.radius / 2.0F) {
			ball.dx = Math.abs(ball.dx);
		} else if (DISPLAYX-ball.radius / 2.0F < ball.x) {
			ball.dx = -Math.abs(ball.dx);
		} else if (ball.y < ball.radius / 2.0F) {
			ball.dy = Math.abs(ball.dy);
		} else
			return false;
		return true;
	}

	/**
	 * Scans the grid row by row, and the first brick the ball overlaps is removed, so at most one
	 * brick goes per call. row and col must not exceed the array's dimensions.
	 */
	public boolean checkInBrick(Ball ball, int row, int col, Brick[][] brick ){
		
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				if (null != brick[i][j]) {
					
					// skip bricks that lie well above the ball
					if((brick[i][j].rect.bottom + 10.0F) < (ball.y - ball.radius))
						continue;
					
					// Branch order decides the bounce: full top- and bottom-edge hits are checked
					// before the single-corner cases.
					if (brick[i][j].rect.contains(ballLeft, ballTop) && brick[i][j].rect.contains(ballRight, ballTop)) {
						// The ball's top edge is inside the brick, so it struck the brick's
						// underside and goes down.
						ball.dy = Math.abs(ball.dy);
						brick[i][j] = null;
						return true;
					} else if (brick[i][j].rect.contains(ballLeft, ballBottom) && brick[i][j].rect.contains(ballRight, ballBottom)) {
						ball.dy = -Math.abs(ball.dy);
						brick[i][j] = null;
						return true;
					}else if (brick[i][j].rect.contains(ballRight, ballTop)) {
						if (brick[i][j].rect.contains(ballRight, ballBottom)) {
							ball.dx = -Math.abs(ball.dx);
							brick[i][j] = null;
							return true;
						} else {
							// Only the top-right corner is inside, so the brick is up and to the
							// right, and the ball goes left and down.
							ball.dx = -Math.abs(ball.dx);
							ball.dy = Math.abs(ball.dy);
							brick[i][j] = null;
							return true;
						}
					} else if (brick[i][j].rect.contains(ballRight, ballBottom)) {
						if (brick[i][j].rect.contains(ballRight, ballTop)) {
							ball.dx = -Math.abs(ball.dx);
							brick[i][j] = null;
							return true;
						} else {
							// Only the bottom-right corner is inside, so the brick is down and to
							// the right, and the ball goes left and up.
							ball.dx = -Math.abs(ball.dx);
							ball.dy = -Math.abs(ball.dy);
							brick[i][j] = null;
							return true;
						}
					} else if (brick[i][j].rect.contains(ballLeft, ballTop)) {
						if (brick[i][j].rect.contains(ballLeft, ballBottom)) {
							ball.dx = Math.abs(ball.dx);
							brick[i][j] = null;
							return true;
						} else {
							// Only the top-left corner is inside, so the ball goes right and down.
							ball.dx = Math.abs(ball.dx);
							ball.dy = Math.abs(ball.dy);
							brick[i][j] = null;
							return true;
						}
					} else if (brick[i][j].rect.contains(ballLeft, ballBottom)) {
						if (brick[i][j].rect.contains(ballLeft, ballTop)) {
							ball.dx = Math.abs(ball.dx);
							brick[i][j] = null;
							return true;
						} else {
							// Only the bottom-left corner is inside, so the ball goes right and
							// up.
							ball.dx = Math.abs(ball.dx);
							ball.dy = -Math.abs(ball.dy);
							brick[i][j] = null;
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Counts only full-edge overlaps, checked as top, right, left, then bottom. A ball with a
	 * single corner inside a brick returns false and the brick stays.
	 */
	public boolean checkInUnderBrick(Ball ball, int row, int col, Brick[][] brick ){
		
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				if (null != brick[i][j]) {
					
					// skip bricks that lie well below the ball
					if((ball.y + ball.radius) < (brick[i][j].rect.top - 10.0F))
						continue;
					
					if (brick[i][j].rect.contains(ballLeft, ballTop) && brick[i][j].rect.contains(ballRight, ballTop)) {
						ball.dy = Math.abs(ball.dy);
						brick[i][j] = null;
						return true;
					} else if (brick[i][j].rect.contains(ballRight, ballTop) && brick[i][j].rect.contains(ballRight, ballBottom)) {
						ball.dx = -Math.abs(ball.dx);
						brick[i][j] = null;
						return true;
					} else if (brick[i][j].rect.contains(ballLeft, ballTop) && brick[i][j].rect.contains(ballLeft, ballBottom)) {
						ball.dx = Math.abs(ball.dx);
						brick[i][j] = null;
						return true;
					} else if (brick[i][j].rect.contains(ballLeft, ballBottom) && brick[i][j].rect.contains(ballRight, ballBottom)) {
						ball.dy = -Math.abs(ball.dy);
						brick[i][j] = null;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Treats brick[0][0] as a lone fixed obstacle. It is never removed, and it must be non-null
	 * because it is dereferenced without a check. Full-edge cases come before single-corner ones.
	 */
	public boolean checkInBrick(Ball ball, Brick[][] brick ){
		
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		if (brick[0][0].rect.contains(ballLeft, ballTop) && brick[0][0].rect.contains(ballRight, ballTop)) {
			ball.dy = Math.abs(ball.dy);
		}else if (brick[0][0].rect.contains(ballLeft, ballTop) && brick[0][0].rect.contains(ballLeft, ballBottom)) {
			ball.dx = Math.abs(ball.dx);
		} else if (brick[0][0].rect.contains(ballRight, ballTop) && brick[0][0].rect.contains(ballRight, ballBottom)) {
			ball.dx = -Math.abs(ball.dx);
		} else if (brick[0][0].rect.contains(ballLeft, ballBottom) && brick[0][0].rect.contains(ballRight, ballBottom)) {
			ball.dy = -Math.abs(ball.dy);
		} else if (brick[0][0].rect.contains(ballLeft, ballBottom)) {
			ball.dx = Math.abs(ball.dx);
			ball.dy = -Math.abs(ball.dy);
		} else if (brick[0][0].rect.contains(ballLeft, ballTop)) {
			ball.dx = Math.abs(ball.dx);
			ball.dy = Math.abs(ball.dy);
		} else if (brick[0][0].rect.contains(ballRight, ballTop)) {
			ball.dx = -Math.abs(ball.dx);
			ball.dy = Math.abs(ball.dy);
		} else if (brick[0][0].rect.contains(ballRight, ballBottom)) {
			ball.dx = -Math.abs(ball.dx);
			ball.dy = -Math.abs(ball.dy);
		} else
			return false;
		return true;
	}
	
	/**
	 * Unlike the other brick checks, this one removes every brick within one full radius of the
	 * centre and returns how many it removed. When several bricks are hit in one pass, the last
	 * hit decides the final velocity signs.
	 */
	public int checkInBrickForBigBall(Ball ball, int row, int col, Brick[][] brick ){
		
		int count = 0;
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				if (null != brick[i][j]) {
					
					if((brick[i][j].rect.bottom + 10.0F) < (ball.y - ball.radius))
						continue;
					
					// closest point of the brick to the ball's centre
					float mx = getRectNearX(ball.x, brick[i][j].rect);
					// Worked case: ball at (50, 50) with radius 10 and brick left 55, top 40,
					// right 80, bottom 60. Here mx = 55 and my = 50, so d = 5 < 10, which is a
					// hit. Because my equals ball.y, the last branch runs and dx turns negative.
					float my = getRectNearY(ball.y, brick[i][j].rect);
					float d = measureDistance(ball, mx, my);
					if(d < ball.radius)
					{
						// A nearest point above the centre means the brick is above, so the ball
						// goes down. The x comparison then picks the horizontal direction. If the
						// centre lies inside the brick, mx and my equal the centre and d is 0. In
						// that case neither x test holds, so the brick is removed with the
						// velocity unchanged.
						if(my < ball.y)
						{
							if(mx < ball.x)
							{
								ball.dx = Math.abs(ball.dx);
								ball.dy = Math.abs(ball.dy);
							}
							else if(ball.x < mx)
							{
								ball.dx = -Math.abs(ball.dx);
								ball.dy = Math.abs(ball.dy);
							}
							else
							{
								ball.dy = Math.abs(ball.dy);
							}
						}
						else if(ball.y < my)
						{
							if(mx < ball.x)
							{
								ball.dx = Math.abs(ball.dx);
								ball.dy = -Math.abs(ball.dy);

							}
							else if(ball.x < mx)
							{
								ball.dx = -Math.abs(ball.dx);
								ball.dy = -Math.abs(ball.dy);

							}
							else
							{
								ball.dy = -Math.abs(ball.dy);
							}
						}
						else
						{
							if(ball.x < mx)
							{
								ball.dx = -Math.abs(ball.dx);
							}
							else if(mx < ball.x)
								ball.dx = Math.abs(ball.dx);

						}
						brick[i][j] = null;
						++count;
					}
				}
			}
		}
		return count;
	}
	
	/**
	 * Clamps x into [left, right]. An x already inside the span is returned as is.
	 */
	private float getRectNearX(float x, RectF rect){
		float nearX = x;
		if(x < rect.left)
			nearX = rect.left;
		else if (rect.right < x)
			nearX = rect.right;
		return nearX;
	}
	
	/**
	 * Clamps y into [top, bottom], the vertical counterpart of getRectNearX.
	 */
	private float getRectNearY(float y, RectF rect) {
		float nearY = y;
		if(y < rect.top)
			nearY = rect.top;
		else if (rect.bottom < y)
			nearY = rect.bottom;
		return nearY;
	}
	
	/**
	 * Plain Euclidean distance from the centre. For example, offsets of 3 and 4 give 5.
	 */
	private float measureDistance(Ball ball, float x, float y) {
		float x1 = Math.abs(ball.x - x);
		float y1 = Math.abs(ball.y - y);
		return (float) Math.sqrt((x1*x1) + (y1*y1));
	}

	/**
	 * Bricks here act like small boards: either full-edge hit sends the ball upward with sensor
	 * scaling. With sensor.x at 0, a bottom-edge hit scales dx by 10.5 / 10 = 1.05, and a top-edge
	 * hit scales it by 1.01. With sensor.y at 0, dy grows by 1.01 in both cases. A lone top-corner
	 * overlap is not a hit.
	 */
	public boolean checkInBrickEX(Ball ball, int row, int col, Brick[][] brick, float DISPLAYX, SensorEL sensor ){
		
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				if (null != brick[i][j]) {

					// Skips bricks whose top is more than 10 below the ball's lowest point. For
					// example, with y 100 and radius 20, a brick with top 135 is skipped because
					// 120 < 125.
					if((ball.y + ball.radius) < (brick[i][j].rect.top - 10.0F))
						continue;

					if (brick[i][j].rect.contains(ballLeft, ballBottom) && brick[i][j].rect.contains(ballRight, ballBottom)) {
						ball.dx *= (sensor.x + 10.5F) / (sensor.x + 10.0F);
						ball.dy = -Math.abs(ball.dy) * ((sensor.y + 10.1F) / (sensor.y + 10.0F));
						brick[i][j] = null;
						return true;
					}else if (brick[i][j].rect.contains(ballLeft, ballTop) && brick[i][j].rect.contains(ballRight, ballTop)) {
						ball.dx *= (sensor.x + 10.1F) / (sensor.x + 10.0F);
						ball.dy = -Math.abs(ball.dy) * ((sensor.y + 10.1F) / (sensor.y + 10.0F));
						brick[i][j] = null;
						return true;
					} else if (brick[i][j].rect.contains(ballRight, ballBottom)) {
						ball.dx = -Math.abs(ball.dx);
						ball.dy = -Math.abs(ball.dy);
						brick[i][j] = null;
						return true;
					} else if (brick[i][j].rect.contains(ballLeft, ballBottom)) {
						ball.dx = Math.abs(ball.dx);
						ball.dy = -Math.abs(ball.dy);
						brick[i][j] = null;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Works on a one-dimensional row of bricks. A full top or bottom edge sends the ball upward. A
	 * lone bottom corner flips only dx, away from that corner.
	 */
	public boolean checkInBrickEX(Ball ball, int row, Brick[] brick, SensorEL sensor ){
		
		ballQuarter = ball.radius/2.0F;
		ballLeft = ball.x - ballQuarter;
		ballTop = ball.y - ballQuarter; 
		ballRight = ball.x + ballQuarter;
		ballBottom = ball.y + ballQuarter;
		for (int i = 0; i < row; i++) {
			if (null != brick[i]) {

				if((brick[i].rect.bottom + 10.0F) < (ball.y - ball.radius))
					continue;

				if (brick[i].rect.contains(ballLeft, ballTop) && brick[i].rect.contains(ballRight, ballTop)) {

					ball.dy = -Math.abs(ball.dy);
					brick[i] = null;
					return true;
				} else if (brick[i].rect.contains(ballLeft, ballBottom) && brick[i].rect.contains(ballRight, ballBottom)) {

					ball.dy = -Math.abs(ball.dy);
					brick[i] = null;
					return true;
				} else if (brick[i].rect.contains(ballRight, ballBottom)) {
					ball.dx = -Math.abs(ball.dx);
					brick[i] = null;
					return true;
				} else if (brick[i].rect.contains(ballLeft, ballBottom)) {
					ball.dx = Math.abs(ball.dx);
					brick[i] = null;
					return true;
				}
			}
		}
		return false;
	}

	public boolean checkDeathBrickCount(int deathBrickCount, int row, int col){
		// True once the destroyed count reaches the number of grid cells. For a 3 by 5 grid that
		// means 15 or more.
		if(row * col <= deathBrickCount)
			return true;
		return false;

	}

	public boolean checkDeathBrickCount(int deathBrickCount, int sum){
		// Same test against an explicit brick total, for layouts that are not full grids.
		if(sum <= deathBrickCount)
			return true;
		return false;
	}

	public boolean checkInFall(Ball ball, float DISPLAYY){
		// True only when the centre is more than one radius below the screen height, so the ball
		// is fully out of view. With DISPLAYY 800 and radius 20, that means y > 820.
		if(ball.radius + DISPLAYY < ball.y)
			return true;
		return false;
	}

}
