package com.aldeto.twentynine;

/**
 * Leave the offline game? Answers MainActivity's request 5 with result code 5;
 * "buttonPassed" is 2 for Exit, 1 for Cancel or Back.
 */
public class ExitActivity extends AnswerDialog {

	@Override
	int layoutId() {
		return R.layout.activity_exit;
	}

	@Override
	int resultCode() {
		return 5;
	}
}
