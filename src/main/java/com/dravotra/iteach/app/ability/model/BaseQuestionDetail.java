package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class BaseQuestionDetail implements Serializable {


}
