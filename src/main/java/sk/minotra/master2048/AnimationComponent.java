/*
 * Slides a rectangle in from one screen edge to its starting position and back out again, changing
 * the coordinates of the Rectangle object passed to the constructor. A start method picks the
 * direction, sets the state and sets the starting offsets; update then moves the rectangle step by
 * step, asking the canvas to repaint after each step, until the state becomes stop. Show steps
 * count _stepCounter up to _steps and hide steps count it back down, so a hide retraces the last
 * show.
 */
package sk.minotra.master2048;

import sk.minotra.master2048.util.Rectangle;

public class AnimationComponent {

	private MainCanvas mainCanvas;

	/**
	 * Held by reference, so each move changes the caller's Rectangle object rather than a copy.
	 */
	private Rectangle _defaultRectangle;

	/**
	 * Screen size; the right and bottom shows start just past these edges.
	 */
	public int _WIDTH = 0;
	public int _HEIGHT = 0;

	public int _actualX;
	public int _actualY;
	public int _actualWidth;
	public int _actualHeight;

	public static final int _LEFT = 0;
	public static final int _RIGHT = 1;
	public static final int _TOP = 2;
	public static final int _BOTTOM = 3;

	private int _direction = -1;

	private boolean _show;
	/**
	 * Instance fields, not constants; show and hide set _state to one of the four values below,
	 * and update keeps looping while it holds a running value.
	 */
	public int _state = 0;
	public int _STOP_ANIMATION = 0;
	public int _SHOW_ANIMATION = 1;
	public int _HIDE_ANIMATION = 2;
	public int _INPROGRESS_ANIMATION = 3;

	/**
	 * With one step, _shiftPerSteps is the whole distance and the remainder offsets are zero.
	 */
	private int _steps = 1;
	private int _stepCounter = 0;
	private int _shiftPerSteps = 0;

	private int _shiftX = 0;
	private int _shiftY = 0;

	public int _offsetX = 0;
	public int _offsetY = 0;

	/**
	 * Copied once from the rectangle at construction; they stay the target position while the
	 * rectangle itself moves.
	 */
	public int _defaultX;
	public int _defaultY;
	public int _defaultWidth;
	public int _defaultHeight;

	public AnimationComponent(MainCanvas mc, Rectangle _rectangle, int width, int height) {
		mainCanvas = mc;
		_defaultRectangle = _rectangle;
		_WIDTH = width;
		_HEIGHT = height;

		_defaultX = _rectangle.x;
		_defaultY = _rectangle.y;
		_defaultWidth = _rectangle.width;
		_defaultHeight = _rectangle.height;
	}

	/**
	 * Resets the step count so the show begins from the edge; an unknown direction is stored but
	 * leaves the state and _show as they were.
	 */
	public void startShowAnimation(int _direction) {
		this._direction = _direction;
		_stepCounter = 0;
		initVarForShowAnimation(_direction);
	}

	/**
	 * Hide stores its argument too, so a hide before any show still has a direction to stop in.
	 * The movement undoes the steps of the last show.
	 */
	public void startHideAnimation(int _direction) {
		this._direction = _direction;
		initVarForHideAnimation(_direction);
	}

	private void initVarForShowAnimation(int _direction) {
		switch (_direction) {
		case _LEFT:
			_show = true;
			prepareRectangleLeftShow();
			setAnimationState(_SHOW_ANIMATION);
			break;
		case _RIGHT:
			_show = true;
			prepareRectangleRightShow();
			setAnimationState(_SHOW_ANIMATION);
			break;
		case _TOP:
			_show = true;
			prepareRectangleTopShow();
			setAnimationState(_SHOW_ANIMATION);
			break;
		case _BOTTOM:
			_show = true;
			prepareRectangleBottomShow();
			setAnimationState(_SHOW_ANIMATION);
			break;
		default:
			break;
		}
	}

	private void initVarForHideAnimation(int _direction) {
		switch (_direction) {
		case _LEFT:
			_show = false;
			setAnimationState(_HIDE_ANIMATION);
			break;
		case _RIGHT:
			_show = false;
			setAnimationState(_HIDE_ANIMATION);
			break;
		case _TOP:
			_show = false;
			setAnimationState(_HIDE_ANIMATION);
			break;
		case _BOTTOM:
			_show = false;
			setAnimationState(_HIDE_ANIMATION);
			break;
		default:
			break;
		}
	}

	/**
	 * Example: default x 40 and width 100 put the rectangle at x -100, a shift of 140 back to 40;
	 * with _steps 1 that is one step of 140 and an offset of 0.
	 */
	private void prepareRectangleLeftShow() {
		_defaultRectangle.x = _actualX = 0 - _defaultWidth;

		_shiftX = Math.abs(_defaultRectangle.x) + _defaultX;
		_offsetX = _shiftX % _steps;
		_shiftPerSteps = _shiftX / _steps;
	}

	private void prepareRectangleRightShow() {
		_defaultRectangle.x = _actualX = _WIDTH;

		// Example: _WIDTH 240 and default x 40 start the rectangle at 240 and shift it 200
		// leftwards.
		_shiftX = Math.abs(_WIDTH - _defaultX);
		_offsetX = _shiftX % _steps;
		_shiftPerSteps = _shiftX / _steps;
	}

	private void prepareRectangleTopShow() {
		_defaultRectangle.y = _actualY = 0 - _defaultHeight;

		_shiftY = Math.abs(_defaultRectangle.y) + _defaultY;
		_offsetY = _shiftY % _steps;
		_shiftPerSteps = _shiftY / _steps;
	}

	private void prepareRectangleBottomShow() {
		_defaultRectangle.y = _actualY = _HEIGHT;

		_shiftY = Math.abs(_HEIGHT - _defaultY);
		_offsetY = _shiftY % _steps;
		_shiftPerSteps = _shiftY / _steps;
	}

	/**
	 * Runs the whole animation inside one call, since each loop stays until a step method sets
	 * stop; nothing happens when the state is already stop.
	 */
	public void update(long lastRunLength) {

		if (_show) {
			while ((_state == _SHOW_ANIMATION) || (_state == _INPROGRESS_ANIMATION)) {
				if (_direction == _LEFT) {
					showLeftAnimation(lastRunLength);
				} else if (_direction == _RIGHT) {
					showRightAnimation();
				} else if (_direction == _TOP) {
					showTopAnimation();
				} else if (_direction == _BOTTOM) {
					showBottomAnimation();
				}
				mainCanvas.repaint();
			}
		} else {
			while ((_state == _HIDE_ANIMATION) || (_state == _INPROGRESS_ANIMATION)) {
				if (_direction == _LEFT) {
					hideLeftAnimation();
				} else if (_direction == _RIGHT) {
					hideRightAnimation();
				} else if (_direction == _TOP) {
					hideTopAnimation();
				} else if (_direction == _BOTTOM) {
					hideBottomAnimation();
				}
				mainCanvas.repaint();
			}
		}
	}

	/**
	 * Adds one step while the counter is below _steps, then adds the division remainder once and
	 * stops, so the rectangle lands on its default x.
	 */
	private void showLeftAnimation(long lastRunLength) {
		if (_stepCounter < _steps) {
			_defaultRectangle.x += _shiftPerSteps;
			_stepCounter++;

			setAnimationState(_INPROGRESS_ANIMATION);
		} else {
			if (_offsetX > 0) {
				_defaultRectangle.x += _offsetX;

				setAnimationState(_STOP_ANIMATION);
			} else {
				setAnimationState(_STOP_ANIMATION);
			}
		}
	}

	private void showRightAnimation() {
		if (_stepCounter < _steps) {
			_defaultRectangle.x -= _shiftPerSteps;
			_stepCounter++;

			setAnimationState(_INPROGRESS_ANIMATION);
		} else {
			if (_offsetX > 0) {
				_defaultRectangle.x -= _offsetX;

				setAnimationState(_STOP_ANIMATION);
			} else {
				setAnimationState(_STOP_ANIMATION);
			}
		}

	}

	private void showTopAnimation() {
		if (_stepCounter < _steps) {
			_defaultRectangle.y += _shiftPerSteps;
			_stepCounter++;

			setAnimationState(_INPROGRESS_ANIMATION);
		} else {
			if (_offsetY > 0) {
				_defaultRectangle.y += _offsetY;

				setAnimationState(_STOP_ANIMATION);
			} else {
				setAnimationState(_STOP_ANIMATION);
			}
		}

	}

	private void showBottomAnimation() {
		if (_stepCounter < _steps) {
			_defaultRectangle.y -= _shiftPerSteps;
			_stepCounter++;

			setAnimationState(_INPROGRESS_ANIMATION);
		} else {
			if (_offsetY > 0) {
				_defaultRectangle.y -= _offsetY;

				setAnimationState(_STOP_ANIMATION);
			} else {
				setAnimationState(_STOP_ANIMATION);
			}
		}
	}

	/**
	 * Walks the counter back to zero, moving left by the same step size, so after the left show in
	 * the example above it returns to x -100; the remainder is taken off last.
	 */
	private void hideLeftAnimation() {
		if (_stepCounter > 0) {
			_defaultRectangle.x -= _shiftPerSteps;
			_stepCounter--;

			setAnimationState(_INPROGRESS_ANIMATION);
		} else {
			if (_offsetX > 0) {
				_defaultRectangle.x -= _offsetX;

				setAnimationState(_STOP_ANIMATION);
			} else {
				setAnimationState(_STOP_ANIMATION);
			}
		}

	}

	private void hideRightAnimation() {
		if (_stepCounter > 0) {
			_defaultRectangle.x += _shiftPerSteps;
			_stepCounter--;

			setAnimationState(_INPROGRESS_ANIMATION);
		} else {
			if (_offsetX > 0) {
				_defaultRectangle.x += _offsetX;

				setAnimationState(_STOP_ANIMATION);
			} else {
				setAnimationState(_STOP_ANIMATION);
			}
		}

	}

	private void hideTopAnimation() {
		if (_stepCounter > 0) {
			_defaultRectangle.y -= _shiftPerSteps;
			_stepCounter--;

			setAnimationState(_INPROGRESS_ANIMATION);
		} else {
			if (_offsetY > 0) {
				_defaultRectangle.y -= _offsetY;

				setAnimationState(_STOP_ANIMATION);
			} else {
				setAnimationState(_STOP_ANIMATION);
			}
		}

	}

	private void hideBottomAnimation() {
		if (_stepCounter > 0) {
			_defaultRectangle.y += _shiftPerSteps;
			_stepCounter--;

			setAnimationState(_INPROGRESS_ANIMATION);
		} else {
			if (_offsetY > 0) {
				_defaultRectangle.y += _offsetY;

				setAnimationState(_STOP_ANIMATION);
			} else {
				setAnimationState(_STOP_ANIMATION);
			}
		}

	}

	/**
	 * Returns true only when the state is stop, that is, when no animation is running.
	 */
	public boolean isComponentAnimated() {
		if (_state == _STOP_ANIMATION) {
			return true;
		} else {
			return false;
		}
	}

	public void setAnimationState(int _newState) {
		_state = _newState;
	}

	public int getAnimationState(){
		return _state;
	}

}
