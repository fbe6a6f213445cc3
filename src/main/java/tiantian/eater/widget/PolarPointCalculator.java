/*
 * Computes the point reached by moving a distance at an angle in degrees from a start point;
 * moveByAngle stores it, and getX and getY read it back.
 */
package tiantian.eater.widget;

public class PolarPointCalculator {
	private float x = 0.0F;
	  private float y = 0.0F;

	  public float getX() {
	    return this.x;
	  }

	  public void moveByAngle(float px, float py, float distance, float angle)
	  {
	    float radian = (float)(angle * 3.141592653589793D / 180.0D);
	    // Each quadrant uses the angle measured from the nearest x axis and sets the signs by
	    // quadrant; e.g. from (0,0), distance 10 at 150° gives t=30° and (-8.66, 5).
	    if (angle < 90.0F) {
	      this.x = (px + distance * (float)Math.cos(radian));
	      this.y = (py + distance * (float)Math.sin(radian));
	    }
	    else if (angle == 90.0F) {
	      // Exact axis angles skip trig, so float rounding of cos(90°) cannot leave a tiny nonzero
	      // offset.
	      this.x = px;
	      this.y = (py + distance);
	    }
	    else if (angle > 90.0F && angle < 180.0F) {
	      float _t_ = (float)((180.0F - angle) * 3.141592653589793D / 180.0D);
	      this.x = (px - distance * (float)Math.cos(_t_));
	      this.y = (py + distance * (float)Math.sin(_t_));
	    }
	    else if (angle == 180.0F) {
	      this.x = (px - distance);
	      this.y = py;
	    }
	    else if (angle > 180.0F && angle < 270.0F) {
	      float _t_ = (float)((angle - 180.0F) * 3.141592653589793D / 180.0D);
	      this.x = (px - distance * (float)Math.cos(_t_));
	      this.y = (py - distance * (float)Math.sin(_t_));
	    }
	    else if (angle == 270.0F) {
	      this.x = px;
	      this.y = (py - distance);
	    }
	    else {
	      float _t_ = (float)((360.0F - angle) * 3.141592653589793D / 180.0D);
	      this.x = (px + distance * (float)Math.cos(_t_));
	      this.y = (py - distance * (float)Math.sin(_t_));
	    }
	  }

	  public float getY() {
	    return this.y;
	  }
}
