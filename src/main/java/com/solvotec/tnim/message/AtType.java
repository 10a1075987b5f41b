package com.solvotec.tnim.message;

/** TODO */
public enum AtType {
}
