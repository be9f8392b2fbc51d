package com.aldeto.twentynine;

/**
 * Rate request from the table. Answers MainActivity's request 6 with result code 6;
 * "buttonPassed" is 2 for Rate Now, 1 for Later or Back.
 */
public class RateActivity extends AnswerDialog {

	@Override
	int layoutId() {
		return R.layout.activity_rate;
	}

	@Override
	int resultCode() {
		return 6;
	}
}
