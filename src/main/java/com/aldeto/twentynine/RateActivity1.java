package com.aldeto.twentynine;

/**
 * Rate request from the home screen. Answers HomeActivity's request 6 with result code 6
 * (HomeActivity takes result code 1 for its banner); "buttonPassed" is 2 for Rate Now, 1 for
 * Later or Back.
 */
public class RateActivity1 extends AnswerDialog {

	@Override
	int layoutId() {
		return R.layout.activity_rate1;
	}

	@Override
	int resultCode() {
		return 6;
	}
}
