CREATE TABLE tbl_levels(levelNo INTEGER, activeSquares INTEGER, allSquares INTEGER, status INTEGER);
INSERT INTO tbl_levels VALUES(1,1,10,1);
CREATE TABLE tbl_questions(id INTEGER PRIMARY KEY, level INTEGER, square INTEGER, question TEXT, answer TEXT, status INTEGER);
INSERT INTO tbl_questions VALUES
(1,1,1,'أداة نكتب بها','قلم',1),
(2,1,1,'ضوء يلمع في السماء قبل الرعد','برق',1),
(3,1,1,'حاسة نعرف بها الأشياء باليد','لمس',1),
(4,1,1,'لعبة يتنافس فيها فريقان على كرة','كرةالقدم',1),
(5,1,1,'مكان يعالج فيه المرضى','المستشفى',1),
(6,1,1,'مكان نستعير منه الكتب','مكتبة',1),
(7,1,1,'جهاز نكتب ونحسب به','حاسوب',1),
(8,1,2,'عاصمة مصر','القاهرة',1),
(9,1,2,'فصل تتساقط فيه أوراق الشجر','الخريف',1),
(10,1,2,'حيوان يلقب بسفينة الصحراء','جمل',1),
(11,1,2,'نجم يضيء النهار','شمس',1),
(12,1,2,'وسيلة نقل تطير في السماء','الطائرة',1),
(13,1,2,'فاكهة صفراء يحبها القرد','موز',1),
(14,1,2,'جهاز يحفظ الطعام باردا','ثلاجة',1);
CREATE TABLE tbl_word_parts(level INTEGER, square INTEGER, wordPart TEXT, status INTEGER);
INSERT INTO tbl_word_parts VALUES
(1,1,'قل',1),(1,1,'م',1),(1,1,'بر',1),(1,1,'ق',1),(1,1,'لم',1),
(1,1,'س',1),(1,1,'كر',1),(1,1,'ةا',1),(1,1,'لق',1),(1,1,'دم',1),
(1,1,'ال',1),(1,1,'مس',1),(1,1,'تش',1),(1,1,'فى',1),(1,1,'مك',1),
(1,1,'تب',1),(1,1,'ة',1),(1,1,'حا',1),(1,1,'سو',1),(1,1,'ب',1);
CREATE TABLE tbl_pause_status(id INTEGER PRIMARY KEY, pauseStatus INTEGER, correctAnswers TEXT, level INTEGER, square INTEGER);
INSERT INTO tbl_pause_status VALUES(1,0,'',1,1);
CREATE TABLE tbl_resume_word_parts(id INTEGER PRIMARY KEY, wordPart TEXT, activeStatus INTEGER);
INSERT INTO tbl_resume_word_parts VALUES
(1,'',0),(2,'',0),(3,'',0),(4,'',0),(5,'',0),(6,'',0),(7,'',0),(8,'',0),(9,'',0),(10,'',0),
(11,'',0),(12,'',0),(13,'',0),(14,'',0),(15,'',0),(16,'',0),(17,'',0),(18,'',0),(19,'',0),(20,'',0);
