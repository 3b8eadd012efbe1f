package com.zalravo.user.evaluate.event

/**
 * Posted when an evaluation was added, so the evaluation lists reload.
 */
class EvaluationEvent(val isSuccess: Boolean)
