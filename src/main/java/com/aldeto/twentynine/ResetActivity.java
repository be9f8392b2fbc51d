package com.aldeto.twentynine;

/**
 * New offline game? Answers MainActivity's request 1 with result code 1; "buttonPassed" is 2
 * for New Game, 1 for Cancel or Back.
 */
public class ResetActivity extends AnswerDialog {

	@Override
	int layoutId() {
		return R.layout.activity_reset;
	}

	@Override
	int resultCode() {
		return 1;
	}
}
