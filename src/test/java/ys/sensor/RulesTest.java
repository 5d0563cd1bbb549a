/*
 * Tests the game's rules on hand-placed objects for a 320 by 430 play area. Judgment's checks
 * report whether the ball hit something and change its dx and dy in place, sometimes removing the
 * brick from the grid. Preparation gives each stage its grid size, brick layout, ball reset and
 * status colours. The SensorEL named still is never sent an event, so it acts as a phone held
 * level.
 */
package ys.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ys.sensor.device.SensorEL;
import ys.sensor.game.Ball;
import ys.sensor.game.Board;
import ys.sensor.game.Brick;
import ys.sensor.support.Judgment;
import ys.sensor.support.Preparation;

/** The rules the stages rest on: Judgment's bounces and Preparation's layouts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Judgment judgment = new Judgment();
	private final SensorEL still = new SensorEL(320, false);

	private static Ball ball(float x, float y, float dx, float dy) {
		// Radius 8 and not big; the boundary numbers below depend on this radius.
		return new Ball(x, y, dx, dy, 8, false);
	}

	private static Brick brick(float left, float top, float right, float bottom) {
		Brick brick = new Brick();
		brick.rect.set(left, top, right, bottom);
		return brick;
	}

	@Test
	public void thePaddleSendsTheBallUpAndItsCornersSendItSideways() {
		Board board = new Board(320, 480);
		float top = board.rect.top;
		// A ball just under the paddle's top at its centre turns up, and both speeds grow by
		// 10.04/10, so 5 becomes 5.02.
		Ball flat = ball(160, top + 1, 5, 5);
		assertTrue(judgment.checkInBoard(flat, board, still));
		assertEquals(-5f * 10.04f / 10f, flat.dy, 0.0001f);
		assertEquals(5f * 10.04f / 10f, flat.dx, 0.0001f);

		// Past either end of the paddle the ball is sent up and outwards at unchanged speed: dx of
		// 5 becomes -5 at the left end, and -5 becomes 5 at the right.
		Ball leftCorner = ball(board.rect.left - 2, top + 1, 5, 5);
		assertTrue(judgment.checkInBoard(leftCorner, board, still));
		assertEquals(-5f, leftCorner.dx, 0f);
		assertEquals(-5f, leftCorner.dy, 0f);

		Ball rightCorner = ball(board.rect.right + 2, top + 1, -5, 5);
		assertTrue(judgment.checkInBoard(rightCorner, board, still));
		assertEquals(5f, rightCorner.dx, 0f);
		assertEquals(-5f, rightCorner.dy, 0f);

		Ball away = ball(20, 20, 5, 5);
		// A miss returns false and leaves the ball's speed alone.
		assertFalse(judgment.checkInBoard(away, board, still));
		assertEquals(5f, away.dy, 0f);
	}

	@Test
	public void wallsBounceOneAtATimeAndOnlyTheBottomLetsTheBallFall() {
		Ball left = ball(3, 100, -5, -5);
		// At x 3 with radius 8 the ball overlaps the left wall; only dx flips, and dy stays -5.
		assertTrue(judgment.checkInWall(left, 320, 480));
		assertEquals(5f, left.dx, 0f);
		assertEquals(-5f, left.dy, 0f);

		Ball right = ball(318, 100, 5, 5);
		assertTrue(judgment.checkInWall(right, 320, 480));
		assertEquals(-5f, right.dx, 0f);

		Ball top = ball(100, 3, 5, -5);
		assertTrue(judgment.checkInWall(top, 320, 480));
		assertEquals(5f, top.dy, 0f);

		// The bottom edge is not a wall; the ball counts as fallen only past height plus radius,
		// so 488 is still in and 489 is out.
		assertFalse(judgment.checkInWall(ball(100, 479, 5, 5), 320, 480));
		assertFalse(judgment.checkInFall(ball(100, 488, 5, 5), 480));
		assertTrue(judgment.checkInFall(ball(100, 489, 5, 5), 480));
	}

	@Test
	public void aBrickHitRemovesOneBrickAndTurnsTheBall() {
		Brick[][] bricks = { { brick(0, 0, 40, 20), brick(40, 0, 80, 20) } };
		Ball fromBelow = ball(20, 22, 5, -5);
		// Coming up into the first brick's bottom removes that brick alone and turns the ball
		// down.
		assertTrue(judgment.checkInBrick(fromBelow, 1, 2, bricks));
		assertNull(bricks[0][0]);
		assertNotNull(bricks[0][1]);
		assertEquals(5f, fromBelow.dy, 0f);

		Ball cornerBelowLeft = ball(38, 22, 5, -5);
		// At x 38 the ball meets the second brick's lower-left corner, so both directions flip.
		assertTrue(judgment.checkInBrick(cornerBelowLeft, 1, 2, bricks));
		assertNull(bricks[0][1]);
		assertEquals(-5f, cornerBelowLeft.dx, 0f);
		assertEquals(5f, cornerBelowLeft.dy, 0f);

		// Both bricks are gone now, so the same shot hits nothing.
		assertFalse(judgment.checkInBrick(ball(20, 22, 5, -5), 1, 2, bricks));

		// a ball falling flat onto a brick's top bounces up and keeps its way sideways
		Brick[][] below = { { brick(0, 40, 40, 60) } };
		Ball onTop = ball(20, 38, 5, 5);
		assertTrue(judgment.checkInBrick(onTop, 1, 1, below));
		assertEquals(5f, onTop.dx, 0f);
		assertEquals(-5f, onTop.dy, 0f);
		// Returns true for a count of 2 on a 1 by 2 grid and false for a count of 1.
		assertTrue(judgment.checkDeathBrickCount(2, 1, 2));
		assertFalse(judgment.checkDeathBrickCount(1, 1, 2));
	}

	@Test
	public void aBigBallBreaksEveryBrickInReachAndTheGrowingBrickStays() {
		Brick[][] bricks = { { brick(0, 0, 40, 20), brick(40, 0, 80, 20), brick(200, 0, 240, 20) } };
		Ball big = new Ball(40, 40, 5, -5, 32, true);
		// At (40, 40) with radius 32 the big ball reaches both bricks between x 0 and 80 but not
		// the one starting at 200, and returns how many it broke.
		assertEquals(2, judgment.checkInBrickForBigBall(big, 1, 3, bricks));
		assertNull(bricks[0][0]);
		assertNull(bricks[0][1]);
		assertNotNull(bricks[0][2]);
		assertEquals(5f, big.dy, 0f);

		Brick[][] growing = { { brick(100, 100, 140, 140) } };
		Ball inside = ball(120, 120, 5, -5);
		// This overload bounces a ball out of a brick it sits inside without removing the brick.
		assertTrue(judgment.checkInBrick(inside, growing));
		assertNotNull(growing[0][0]);
		assertEquals(5f, inside.dy, 0f);
	}

	@Test
	public void bricksUnderTheBallAndSlidingBoardsBounceItToo() {
		Brick[][] under = { { brick(0, 100, 40, 120) } };
		Ball fromAbove = ball(20, 98, 5, 5);
		// A ball coming down onto this brick removes it and bounces up.
		assertTrue(judgment.checkInUnderBrick(fromAbove, 1, 1, under));
		assertNull(under[0][0]);
		assertEquals(-5f, fromAbove.dy, 0f);

		Brick[][] paddles = { { brick(0, 100, 40, 120) } };
		Ball onPaddle = ball(20, 98, 5, 5);
		// Only the sign of the new dy is checked here.
		assertTrue(judgment.checkInBrickEX(onPaddle, 1, 1, paddles, 320, still));
		assertTrue(onPaddle.dy < 0);

		Brick[] row = { brick(0, 100, 40, 120) };
		Ball onRow = ball(20, 98, 5, 5);
		// The single-row variant removes the brick it hits and flips only dy.
		assertTrue(judgment.checkInBrickEX(onRow, 1, row, still));
		assertNull(row[0]);
		assertEquals(-5f, onRow.dy, 0f);

		Board side = new Board(320, 480);
		side.rect.set(0, 200, 100, 300);
		Ball underSide = ball(50, 302, 5, -5);
		// A sliding board hit from below sends the ball back down.
		assertTrue(judgment.checkInBoardForEX4(underSide, side, still));
		assertEquals(5f, underSide.dy, 0f);
	}

	@Test
	public void theTiltSetsThePaddlesPlaceOnPhonesAndTablets() {
		SensorEL phone = new SensorEL(320, false);
		phone.onSensorChanged(Game.accelerometer(3.5f, 2f, 9f));
		// On a phone, an x tilt of 3.5 puts the paddle at 160 times (1 - 3.5/7) = 80 on a width of
		// 320, and y passes through unchanged.
		assertEquals(80f, phone.x, 0.001f);
		assertEquals(2f, phone.y, 0f);

		SensorEL tablet = new SensorEL(320, true);
		tablet.onSensorChanged(Game.accelerometer(3.5f, 2f, 9f));
		// On a tablet the axes swap: the y reading of 2 places the paddle, and the x reading comes
		// back negated as y.
		assertEquals(160f - 160f * 2f / 7f, tablet.x, 0.001f);
		assertEquals(-3.5f, tablet.y, 0f);
	}

	@Test
	public void eachStageGetsItsGridAndBallsStartAndResetInPlace() {
		Preparation preparation = new Preparation(Game.app(), 320, 430);
		// Rows and columns per stage, from stage 1 to stage 15.
		int[] rows = { 4, 5, 2, 4, 30, 2, 30, 4, 4, 4, 5, 4, 4, 4, 1 };
		int[] cols = { 9, 9, 9, 9, 2, 2, 2, 9, 9, 9, 9, 9, 9, 9, 1 };
		for (int stage = 1; stage <= 15; stage++) {
			assertEquals("rows of " + stage, rows[stage - 1], preparation.getBrickRow(stage));
			assertEquals("columns of " + stage, cols[stage - 1], preparation.getBrickCol(stage));
		}

		Brick[][] grid = new Brick[4][9];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 9; j++) {
				grid[i][j] = new Brick();
			}
		}
		preparation.setDefaultBrick(1, 4, 9, grid, 320, 430);
		// For stage 1 each cell is 320/9 wide with a 2-pixel inset on each side, the first row
		// starts 2 pixels below 430/17, and the last column ends at 318.
		assertEquals(2f, grid[0][0].rect.left, 0.001f);
		assertEquals(320f / 9f - 2f, grid[0][0].rect.right, 0.001f);
		assertEquals(430f / 17f + 2f, grid[0][0].rect.top, 0.001f);
		assertEquals(320f - 2f, grid[3][8].rect.right, 0.001f);

		// stages 6 and 7: two columns, one each side of the centre
		for (int stage = 6; stage <= 7; stage++) {
			Brick[][] pair = { { new Brick(), new Brick() }, { new Brick(), new Brick() } };
			preparation.setDefaultBrick(stage, 2, 2, pair, 320, 430);
			// Each column is one cell width, 320/9, placed just left and right of the centre at
			// 160 with the same 2-pixel inset.
			assertEquals("stage " + stage, 160f - 320f / 9f + 2f, pair[0][0].rect.left, 0.001f);
			assertEquals("stage " + stage, 160f - 2f, pair[0][0].rect.right, 0.001f);
			assertEquals("stage " + stage, 160f + 2f, pair[0][1].rect.left, 0.001f);
		}

		Ball big = preparation.getBigBall();
		assertEquals(32f, big.radius, 0f);
		big.x = 300;
		big.y = 300;
		big.dx = -9;
		preparation.setDefaultBallPosition(big);
		// Reset puts the ball's x at its radius, 32, puts y at 430/4.5, and sets both speeds back
		// to 5.
		assertEquals(32f, big.x, 0f);
		assertEquals(430f / 4.5f, big.y, 0.001f);
		assertEquals(5f, big.dx, 0f);
		assertEquals(5f, big.dy, 0f);
	}

	@Test
	public void statusColoursMarkTheLifeRedOnStagesThreeNineTenAndFifteen() {
		Preparation preparation = new Preparation(Game.app(), 320, 430);
		TextView stage = new TextView(Game.app());
		TextView score = new TextView(Game.app());
		TextView life = new TextView(Game.app());
		int red = Game.app().getResources().getColor(R.color.red);
		int purple = Game.app().getResources().getColor(R.color.purple);
		for (int i = 1; i <= 15; i++) {
			preparation.setStatusColor(i, stage, score, life);
			boolean redLife = i == 3 || i == 9 || i == 10 || i == 15;
			// Only stages 3, 9, 10 and 15 colour the life red and the rest purple, while the stage
			// label is yellow on every stage.
			assertEquals("stage " + i, redLife ? red : purple, life.getCurrentTextColor());
			assertEquals(Game.app().getResources().getColor(R.color.yellow), stage.getCurrentTextColor());
		}
	}
}
