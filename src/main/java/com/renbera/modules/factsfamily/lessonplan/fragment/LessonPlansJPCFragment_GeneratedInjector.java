package com.renbera.modules.factsfamily.lessonplan.fragment;

/**
 * The component implements this; the call fills the fragment's injected members.
 */
public interface LessonPlansJPCFragment_GeneratedInjector {
  void injectLessonPlansJPCFragment(LessonPlansJPCFragment lessonPlansJPCFragment);
}
