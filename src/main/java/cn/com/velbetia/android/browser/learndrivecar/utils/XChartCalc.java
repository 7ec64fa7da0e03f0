/*
 * Computes the point on a circle at a given angle in degrees and keeps it in posX and posY, so
 * CalcArcEndPointXY must be called before the getters.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

public class XChartCalc {
	private float posX = 0.0f;
	private float posY = 0.0f;


	/**
	 * Each quadrant reduces the angle to an acute reference angle and picks the signs, while
	 * exactly 90, 180 and 270 skip the trigonometry. Y grows as the angle goes from 0 to 90, which
	 * matches screen coordinates where y points down. Example: centre (100,100), radius 50 and
	 * angle 120 give a reference angle of 60, so x = 100 - 25 = 75 and y ≈ 143.3.
	 */
	public void CalcArcEndPointXY(float cirX, float cirY, float cirRadius, float arcAngle) {
		float arcHude = (float) (arcAngle * Math.PI / 180.0);

		if (arcAngle < 90) {
			posX = cirX + (float) Math.cos(arcHude) * cirRadius;
			posY = cirY + (float) Math.sin(arcHude) * cirRadius;
		} else if (arcAngle == 90) {
			posX = cirX;
			posY = cirY + cirRadius;
		} else if (arcAngle > 90 && arcAngle < 180) {
			arcHude = (float) ((180 - arcAngle) * Math.PI / 180.0);
			posX = cirX - (float) Math.cos(arcHude) * cirRadius;
			posY = cirY + (float) Math.sin(arcHude) * cirRadius;
		} else if (arcAngle == 180) {
			posX = cirX - cirRadius;
			posY = cirY;
		} else if (arcAngle > 180 && arcAngle < 270) {
			arcHude = (float) ((arcAngle - 180) * Math.PI / 180.0);
			posX = cirX - (float) Math.cos(arcHude) * cirRadius;
			posY = cirY - (float) Math.sin(arcHude) * cirRadius;
		} else if (arcAngle == 270) {
			posX = cirX;
			posY = cirY - cirRadius;
		} else {
			// Angles from 270 upwards, other than 270 itself, land here; negative angles take the
			// first branch instead.
			arcHude = (float) ((360 - arcAngle) * Math.PI / 180.0);
			posX = cirX + (float) Math.cos(arcHude) * cirRadius;
			posY = cirY - (float) Math.sin(arcHude) * cirRadius;
		}
	}


	public float getPosX() {
		return posX;
	}


	public float getPosY() {
		return posY;
	}

}
