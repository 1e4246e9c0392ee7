package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

/**
 * Only named as a type: no code reads or writes a member of it.
 */
public class BaseQuestionGroupInfo implements Serializable {
}
