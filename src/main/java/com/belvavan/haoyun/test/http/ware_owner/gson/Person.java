package com.belvavan.haoyun.test.http.ware_owner.gson;

/**
 * Gson test bean: name, age and sex as strings.
 */
public class Person {
	private String name;
	private String age;
	private String sex;

	public Person(String name, String age, String sex) {
		this.name = name;
		this.age = age;
		this.sex = sex;
	}

	@Override
	public String toString() {
		// All three values are printed as given; a null field prints as "null".
		return "Person [name=" + name + ", age=" + age + ", sex=" + sex + "]";
	}
}
