/*
 * Holds nine fixed word lists, one per level, each paired by position with an array of drawable
 * resource ids, so the word at index i is drawn with the image at index i of its partner array.
 * Nothing ties the two arrays together but their order. Adding, removing or reordering a word must
 * be mirrored in its image array, or the wrong picture shows for it or an index runs past the
 * shorter array.
 */
package com.dorsarex.fillintheblanks.Classes;

import com.dorsarex.fillintheblanks.R;

/**
 * The words of each level and their pictures: levelNimg[i] is the picture of levelN[i].
 */
public class GlobalVariable {
    /**
     * Level 1 uses three-letter words; PlayTest expects one blank per word here, two at level 3
     * and three at level 5.
     */
    public String[] level1 = {"CAT", "DOG", "SUN", "BUS", "COW"};
    public int[] level1img = {R.drawable.cat, R.drawable.dog, R.drawable.sun, R.drawable.bus, R.drawable.cow};
    public String[] level2 = {"FISH", "BOOK", "CAKE", "DUCK", "FROG"};
    public int[] level2img = {R.drawable.fish, R.drawable.book, R.drawable.cake, R.drawable.duck, R.drawable.frog};
    public String[] level3 = {"APPLE", "HORSE", "TIGER", "CHAIR", "PLANT"};
    public int[] level3img = {R.drawable.apple, R.drawable.horse, R.drawable.tiger, R.drawable.chair, R.drawable.plant};
    public String[] level4 = {"BANANA", "RABBIT", "CARROT", "PENCIL", "ROCKET"};
    public int[] level4img = {R.drawable.banana, R.drawable.rabbit, R.drawable.carrot, R.drawable.pencil, R.drawable.rocket};
    public String[] level5 = {"ORANGE", "MONKEY", "TURTLE", "GUITAR", "FLOWER"};
    public int[] level5img = {R.drawable.orange, R.drawable.monkey, R.drawable.turtle, R.drawable.guitar, R.drawable.flower};
    public String[] level6 = {"GIRAFFE", "PENGUIN", "CHICKEN", "BICYCLE", "RAINBOW"};
    public int[] level6img = {R.drawable.giraffe, R.drawable.penguin, R.drawable.chicken, R.drawable.bicycle, R.drawable.rainbow};
    public String[] level7 = {"ELEPHANT", "DINOSAUR", "UMBRELLA", "SANDWICH", "KANGAROO"};
    public int[] level7img = {R.drawable.elephant, R.drawable.dinosaur, R.drawable.umbrella, R.drawable.sandwich, R.drawable.kangaroo};
    public String[] level8 = {"TOMATO", "CAMERA", "SPIDER", "PARROT", "WINDOW"};
    public int[] level8img = {R.drawable.tomato, R.drawable.camera, R.drawable.spider, R.drawable.parrot, R.drawable.window};
    public String[] level9 = {"PUMPKIN", "OCTOPUS", "HAMSTER", "TRUMPET", "LADDER"};
    public int[] level9img = {R.drawable.pumpkin, R.drawable.octopus, R.drawable.hamster, R.drawable.trumpet, R.drawable.ladder};
}
