package com.aldeto.twentynine;

/**
 * Leave an online, Bluetooth or private table? Answers MainActivity's request 5 with result
 * code 5; "buttonPassed" is 2 for Leave, 1 for Stay or Back.
 */
public class ExitActivity1 extends AnswerDialog {

	@Override
	int layoutId() {
		return R.layout.activity_exit1;
	}

	@Override
	int resultCode() {
		return 5;
	}
}
