package com.dravotra.iteach.app.ability.model;

import java.io.Serializable;

public class FrequentlyQuestion implements Serializable {


}
