package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class BaseQuestionGroupInfo implements Serializable {


}
