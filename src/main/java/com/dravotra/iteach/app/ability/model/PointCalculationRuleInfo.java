package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class PointCalculationRuleInfo implements Serializable {


}
